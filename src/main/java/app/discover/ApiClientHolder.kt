/*
 * Declares an injectable class whose constructor takes an ApiService from dependency injection.
 */
package app.discover

import app.api.ApiService
import javax.inject.Inject

class ApiClientHolder @Inject constructor(apiClient: ApiService)
