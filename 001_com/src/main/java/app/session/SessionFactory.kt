/*
 * Top-level shortcuts: openSession resolves a spec's key through the given gateway. The other two
 * delegate to Gateway's companion builders.
 */
package app.session

import app.model.Spec
import app.model.SpecKeys

fun openSession(gateway: Gateway, spec: Spec): CoroutineBuilders =
    gateway.resolve(SpecKeys.keyOf(spec))

fun gatewayOf(wrapped: Boolean): Gateway = Gateway.createWrapped(wrapped)

fun defaultGateway(): Gateway = Gateway.createDefault()
