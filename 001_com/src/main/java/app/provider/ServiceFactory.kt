/*
 * Builds a new ServiceImpl on each call and returns it as Service.
 */
package app.provider

import app.service.Service
import app.service.ServiceImpl

class ServiceFactory {
    fun create(): Service = ServiceImpl()
}
