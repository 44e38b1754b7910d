/*
 * Holds event restriction rules parsed from fetched app settings and answers which restriction
 * type applies to an event parameter. loadRules replaces rules and processEventNames, and
 * getMatchedRuleType reads a snapshot of rules. Both return early while CrashGuard reports this
 * object as crashing.
 */
package app.restrict

import android.util.Log
import com.facebook.c_2
import com.facebook.internal.FetchedAppSettingsManager
import com.facebook.internal.n_2
import com.facebook.internal.p0_2
import app.crash.CrashGuard
import java.util.concurrent.CopyOnWriteArraySet
import org.json.JSONObject

object EventRestrictionRules {

	val TAG = EventRestrictionRules::class.java.canonicalName

	val rules = ArrayList<Rule>()
	val processEventNames = CopyOnWriteArraySet<String?>()
	var enabled = false

	/**
	 * return null if the event is legal. Otherwise, return the restriction type
	 */
	fun getMatchedRuleType(eventName: String?, paramKey: String?): String? {
		if (CrashGuard.isCrashing(this)) return null

		try {
			// Iterates a copy, so loadRules clearing the shared list does not disturb the loop.
			val currentRules = ArrayList(rules)
			for (rule in currentRules) {
				if (eventName != rule.eventName) continue
				// The first rule for the event that holds paramKey wins; no match or a caught
				// error yields null.
				for (param in rule.restrictiveParams.keys) {
					if (paramKey == param) return rule.restrictiveParams[param]
				}
			}
		} catch (t: Exception) {
			Log.w(TAG, "getMatchedRuleType failed", t)
		} catch (v: Throwable) {
			CrashGuard.handleThrowable(this, v)
		}

		return null
	}

	fun loadRules() {
		if (CrashGuard.isCrashing(this)) return

		try {
			val settings = FetchedAppSettingsManager.k<n_2>(c_2.b(), false) ?: return

			val eventRestrictionsJson = settings.n
			// Missing or empty settings leave the previous rules in place.
			if (eventRestrictionsJson == null || eventRestrictionsJson.isEmpty()) {
				return
			}

			val fetchedRules = JSONObject(eventRestrictionsJson)

			// The lists are cleared before parsing, so a later parse error, which is swallowed,
			// leaves only the rules read so far.
			rules.clear()
			processEventNames.clear()

			val it = fetchedRules.keys()
			while (it.hasNext()) {
				val eventName = it.next()
				val rule = fetchedRules.getJSONObject(eventName) ?: continue

				val restrictions = rule.optJSONObject("restrictive_param")
				val restrictiveParams = HashMap<String, String>()
				val ruleObj = Rule()
				ruleObj.eventName = eventName
				ruleObj.restrictiveParams = restrictiveParams
				// Rules without restrictive_param are not stored, but their event can still join
				// processEventNames.
				if (restrictions != null) {
					ruleObj.restrictiveParams = p0_2.j(restrictions)
					rules.add(ruleObj)
				}

				if (rule.has("process_event_name")) {
					processEventNames.add(eventName)
				}
			}

		} catch (e: Exception) {
			// ignore

		} catch (v: Throwable) {
			CrashGuard.handleThrowable(this, v)
		}
	}

	class Rule {
		var eventName: String = ""
		var restrictiveParams: Map<String, String> = HashMap()
	}
}
