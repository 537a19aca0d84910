package app.api

/** The name SplashRepo, ApiClientHolder and CategoryFragment give the Retrofit ApiService. */
typealias ApiClient = ApiService
