package app.di.inject

import androidx.lifecycle.ViewModel

/** Base of the app's view models, made by AppComponent's view model factories. */
abstract class BaseViewModel : ViewModel()
