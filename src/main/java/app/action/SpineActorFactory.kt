package app.action

import app.widgets.SpineActor
import app.widgets.SpineActorLite
import anim.AnimationController
import com.android.billingclient.api.u_2
import com.badlogic.gdx.utils.Array
import com.badlogic.gdx.utils.Disposable
import com.badlogic.gdx.utils.ObjectMap
import com.badlogic.gdx.utils.Pool
import com.esotericsoftware.spine.Animation
import game.GameApp
import kotlin.jvm.internal.l_2
import render.SkeletonDrawer
import skeleton.SkeletonInstance
import skeleton.SkeletonModel
import skeleton.SkinEntry
import skeleton.StateMixData
import spinedata.SpineAsset
import spinedata.SpineData

/**
 * Keeps one pool and one loaded model per asset name.
 */
class SpineActorFactory : Disposable {
	lateinit var skeletonPools: ObjectMap<String, Pool<SkeletonInstance>>

	lateinit var skeletonDatas: ObjectMap<String, SkeletonModel>
	lateinit var assets: SkeletonDrawer

	fun createAnimationController(assetName: String): AnimationController {
		val skeletonObject = obtainSkeleton(assetName)
		val renderer = assets
		val animApp = AnimationController()
		animApp.skeleton = skeletonObject
		// Scale is fixed at 1 for controllers.
		animApp.scale = 1f
		animApp.renderer = renderer
		val parts = skeletonObject.parts
		// rootPart is null when the skeleton has no parts, and otherwise holds the first part.
		animApp.rootPart = if (parts.size == 0) null else parts.first() as com.esotericsoftware.spine.b_2
		animApp.animationNames = Array()
		animApp.model = skeletonObject.model
		for (animation: Animation in animApp.model.animations) {
			animApp.animationNames.add(animation.a_5)
		}
		animApp.stateData = StateMixData(animApp.model)
		animApp.state = com.esotericsoftware.spine.a_2(animApp.stateData)
		val skins: Array<SkinEntry> = animApp.model.skins
		animApp.skinNames = Array()
		for (skin in skins) {
			animApp.skinNames.add(skin.name)
		}
		return animApp
	}

	fun createAnimation(assetName: String, skinName: String?, animationName: String, callback: Runnable?): SpineActorLite {
		val skeletonObject = obtainSkeleton(assetName)

		val actor = SpineActorLite(assetName, skeletonObject, 1f, assets)

		// setSkin is called only when l_2.l(skinName) holds.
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
		// Unlike createAnimation, this passes the caller's timeScale instead of 1.
		val actor = SpineActor(assetName, skeletonObject, timeScale, assets)
		return actor
	}

	fun obtainSkeleton(assetName: String): SkeletonInstance {
		var skeletonPool: Pool<SkeletonInstance>? = skeletonPools.get(assetName)
		if (skeletonPool == null) {
			// Each asset gets its own pool with initial capacity 10, keeping at most 100 freed
			// instances.
			skeletonPool = object : Pool<SkeletonInstance>(10, 100) {
				override fun newObject(): SkeletonInstance {
					// The model is loaded on the first newObject and shared by all instances of
					// that asset. A failed load throws instead of returning null.
					var skeletonData = skeletonDatas[assetName]
					if (skeletonData == null) {
						val spineData = GameApp.getInstance().assetLoader.load(SpineAsset::class.java, assetName) as SpineData?
						if (spineData == null) {
							throw RuntimeException("spineData is null - type=$assetName")
						}
						skeletonData = spineData.skeletonModel
						skeletonDatas.put(assetName, skeletonData)
					}
					return SkeletonInstance(skeletonData)
				}
			}
			skeletonPools.put(assetName, skeletonPool)
		}
		// obtain reuses a freed instance if there is one, otherwise it creates one.
		return skeletonPool.obtain()
	}

	override fun dispose() {
		// After this, obtainSkeleton builds new pools and reloads models.
		skeletonPools.clear()
		skeletonDatas.clear()
	}
}
