/*
 * Loads action definitions by name, caches them, and builds scene2d actions from them, optionally
 * after overriding parameters on a copy. actionDefines must be assigned before the first call.
 * dispose empties the cache, so later calls reload through the asset loader.
 */
package app.action

import actions.ActionBuilder
import com.badlogic.gdx.assets.loaders.FileHandleResolver
import com.badlogic.gdx.scenes.scene2d.Action
import com.badlogic.gdx.utils.Disposable
import com.lorrolix.common.entity.ActionDefine
import app.core.GameApp
import kotlin.jvm.internal.l_2

class ActionFactory : Disposable {

	lateinit var actionDefines: HashMap<String, ActionDefine>
	var resolver: FileHandleResolver? = null

	fun createAction(actionName: String): Action? {
		// On a cache miss the definition is loaded and stored, so each name loads once until
		// dispose.
		var actionDefine = actionDefines.get(actionName)
		if (actionDefine == null) {
			actionDefine = GameApp.getInstance().assetLoader.load(ActionDefine::class.java, actionName)
			actionDefines.put(actionName, actionDefine)
		}
		return ActionBuilder.build(actionDefine)
	}

	fun create(actionName: String): Action? = createAction(actionName)

	// Builds from a copy of the cached definition with params applied, so the cache keeps its
	// defaults.
	fun createAction(actionName: String, params: Map<String, *>): Action? {
		// Called only to fill the cache; the action it builds is discarded.
		createAction(actionName)
		val actionDefine = actionDefines.get(actionName)?.copy() ?: return null
		applyParams(actionDefine, HashMap<String, Any?>(params))
		return ActionBuilder.build(actionDefine)
	}

	override fun dispose() {
		actionDefines.clear()
	}

	companion object {
		// Keys look like "<actionName>.<param>"; each value goes to the definition with that name.
		@JvmStatic
		fun applyParams(actionDefine: ActionDefine, params: HashMap<String, Any?>) {
			if (l_2.l(actionDefine.actionName)) {
				for (key in params.keys) {
					// Splits at the first dot, so "a.b.c" targets action "a" with param "b.c";
					// keys without a dot are skipped.
					val sep = key.indexOf(".")
					if (sep >= 0) {
						val actionName = key.substring(0, sep)
						val leftKey = key.substring(sep + 1)
						val `val` = params.get(key)
						if (l_2.l(actionName) && actionName == actionDefine.actionName) {
							actionDefine.params.put(leftKey, `val`)
						}
					}
				}
			}
			if (actionDefine.children != null) {
				for (child in actionDefine.children) {
					// Each child receives the full map.
					applyParams(child, params)
				}
			}
		}
	}
}
