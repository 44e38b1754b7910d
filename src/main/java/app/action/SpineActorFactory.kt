/*
 * Creates Spine skeletons, animation controllers and actors per asset name, drawing skeletons from
 * one lazily built pool per asset. Each pool loads the asset's SkeletonData on first use and
 * caches it in skeletonDatas, so later skeletons share it. The three lateinit fields must be set
 * before any call. dispose empties both maps, and later calls rebuild the pools and reload the
 * data.
 */
package app.action

import app.widgets.SpineActor
import app.widgets.SpineActorLite
import app.spine.AnimationController
import com.android.billingclient.api.u_2
import com.badlogic.gdx.utils.Array
import com.badlogic.gdx.utils.Disposable
import com.badlogic.gdx.utils.ObjectMap
import com.badlogic.gdx.utils.Pool
import com.esotericsoftware.spine.Animation
import com.esotericsoftware.spine.AnimationState
import com.esotericsoftware.spine.AnimationStateData
import com.esotericsoftware.spine.Skeleton
import com.esotericsoftware.spine.SkeletonData
import com.esotericsoftware.spine.SkeletonRenderer
import com.esotericsoftware.spine.Skin
import app.core.GameApp
import kotlin.jvm.internal.l_2

class SpineActorFactory : Disposable {
	lateinit var skeletonPools: ObjectMap<String, Pool<Skeleton>>

	lateinit var skeletonDatas: ObjectMap<String, SkeletonData>
	lateinit var assets: SkeletonRenderer

	fun createAnimationController(assetName: String): AnimationController {
		val skeletonObject = obtainSkeleton(assetName)
		val renderer = assets
		val animApp = AnimationController()
		animApp.skeleton = skeletonObject
		animApp.scale = 1f
		animApp.renderer = renderer
		val parts = skeletonObject.bones
		// A skeleton with no bones leaves rootPart null.
		animApp.rootPart = if (parts.size == 0) null else parts.first()
		animApp.animationNames = Array()
		animApp.model = skeletonObject.data
		for (animation: Animation in animApp.model.animations) {
			animApp.animationNames.add(animation.name)
		}
		// Each controller gets its own state data and state, built from the shared SkeletonData.
		animApp.stateData = AnimationStateData(animApp.model)
		animApp.state = AnimationState(animApp.stateData)
		val skins: Array<Skin> = animApp.model.skins
		animApp.skinNames = Array()
		for (skin in skins) {
			animApp.skinNames.add(skin.name)
		}
		return animApp
	}

	fun createAnimation(assetName: String, skinName: String?, animationName: String, callback: Runnable?): SpineActorLite {
		// Only the skeleton's data is used; the actor is built from that data.
		val skeletonObject = obtainSkeleton(assetName)

		val actor = SpineActorLite(assetName, skeletonObject.data, 1f, assets)

		if (l_2.l(skinName)) {
			actor.setSkin(skinName)
		}

		actor.setAnimationWithCallback(animationName, false,
			u_2(6, actor, callback, false)
		)
		return actor
	}

	fun createSpineActor(assetName: String, timeScale: Float): SpineActor {
		var skeletonObject = obtainSkeleton(assetName)
		val actor = SpineActor(assetName, skeletonObject.data, timeScale, assets)
		return actor
	}

	fun obtainSkeleton(assetName: String): Skeleton {
		var skeletonPool: Pool<Skeleton>? = skeletonPools.get(assetName)
		if (skeletonPool == null) {
			// The pool starts with room for 10 free skeletons and keeps at most 100.
			skeletonPool = object : Pool<Skeleton>(10, 100) {
				override fun newObject(): Skeleton {
					var skeletonData = skeletonDatas[assetName]
					if (skeletonData == null) {
						skeletonData = GameApp.getInstance().assetLoader.getSkeletonData(assetName)
						// An asset the loader can't supply fails here with a RuntimeException, on
						// the first obtain for that name.
						if (skeletonData == null) {
							throw RuntimeException("spineData is null - type=$assetName")
						}
						skeletonDatas.put(assetName, skeletonData)
					}
					return Skeleton(skeletonData)
				}
			}
			skeletonPools.put(assetName, skeletonPool)
		}
		// Reuses a freed skeleton if the pool holds one; otherwise it calls newObject.
		return skeletonPool.obtain()
	}

	override fun dispose() {
		skeletonPools.clear()
		skeletonDatas.clear()
	}
}
