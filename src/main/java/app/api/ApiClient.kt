package app.api

/** The name SplashRepo, StoryRepo and CategoryFragment give the Retrofit ApiService. */
typealias ApiClient = ApiService
