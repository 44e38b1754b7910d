/*
 * Concurrent two-level map of GateKeeper entries, keyed by two Strings.
 */
package gatekeeper

import java.util.concurrent.ConcurrentHashMap

class GateKeeperCache {
    val entries = ConcurrentHashMap<String, ConcurrentHashMap<String, GateKeeper>>()
}
