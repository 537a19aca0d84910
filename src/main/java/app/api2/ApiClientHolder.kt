package app.api2

import app.api.ApiClient

class ApiClientHolder(apiClient: ApiClient)
