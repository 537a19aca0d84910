/*
 * Declares a class whose ApiClient constructor parameter is not kept as a property.
 */
package app.api2

import app.api.ApiClient

class StoryRepo(apiClient: ApiClient)
