/*
 * Takes an ApiService at construction but neither stores it nor declares members.
 */
package app.follow

import app.api.ApiService

class FollowRepository (apiClient: ApiService)
