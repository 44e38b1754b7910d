/*
 * Runs a level's step-by-step tutorial overlay on top of the board. The constructor loads
 * help/help_<levelId>.json into HelpData and counts its steps. Callers then loop on hasNext and
 * showNext, which wipe the container and rebuild the current step: grey cells over disabled board
 * cells, a transparent hit area that forwards input to a named screen actor, a finger on the
 * step's cell, and a tip panel with a skip label. The hit area and the finger are added to the
 * cover group, which only the disabled-cell pass creates, so that pass must run first. Skipping
 * moves the step counter to the end and runs the optional callback.
 */
package cn.lorrolix.match3.help

import app.board.BoardState
import cn.lorrolix.frame.GameHolder
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.files.FileHandle
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.math.GridPoint2
import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.scenes.scene2d.Event
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.InputListener
import com.badlogic.gdx.scenes.scene2d.Touchable
import com.badlogic.gdx.scenes.scene2d.ui.Label
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener
import com.badlogic.gdx.utils.Pools
import com.google.gson.Gson
import app.core.GameApp
import app.i18n.LanguageProvider
import kotlin.jvm.internal.l_2
import app.debug.ActorFactory
import app.debug.ActorLayout
import app.debug.ColorImageFactory
import app.widgets.LabelButton

class HelpContainer(private val model: BoardState) : Group() {

        /**
         * Holds the grey cells, the click-through hit area and the finger. Each showDisabledArray
         * pass rebuilds it and moves it into the centred mask group.
         */
        private lateinit var coverGroup: Group
        private var tipGroup: Group? = null
        private var showing = false
        private var finger: Actor? = null
        /**
         * Number of steps in the loaded help data. It stays 0 when the file is absent or has no
         * steps, so hasNext is false from the start.
         */
        private var countStep: Int = 0
        /**
         * Index of the step the next showNext call builds. Each build advances it, and a skip sets
         * it to countStep.
         */
        private var currStep: Int = 0
        private var helpData: HelpData? = null
        private var skipCallback: Runnable? = null

        init {
            currStep = 0
            val helpFile = getHelpFile(model.levelId)
            if (helpFile.exists()) {
                val json = helpFile.readString()
                val h = Gson()
                // Gson fills HelpData by reflection. init() on the result runs before the steps
                // are counted.
                val temp = h.fromJson(json, HelpData::class.java)

                helpData = temp
                temp.init()

                if (helpData!!.steps != null) {
                    countStep = helpData!!.steps.size
                }
            }

            setSize(720f, 1280f)

            // With childrenOnly, touches outside the cover, hit area and tip fall through to the
            // board beneath, while the children still receive their own touches.
            touchable = Touchable.childrenOnly
        }

        fun showNext(): Pos? {
            // clear() drops every child, including the previous step's mask, finger and tip, so
            // each call starts from an empty container.
            clear()

            // Order matters here: showDisabledArray creates coverGroup, and addBlankClickImg and
            // showFinger then add their actors to it.
            showDisabledArray()
            addBlankClickImg()
            val pos = showFinger()
            showTip()

            showing = true

            // The counter rises after building, so the step just shown is currStep-1. With three
            // steps, the third call builds step 2 and hasNext then returns false.
            currStep++

            return pos
        }

        fun clearCurrHelp() {
            this.clear()
        }

        fun disableCurrHelp() {
            // The cover stays in place but becomes transparent and untouchable, so input reaches
            // the board until the next showNext or clear.
            coverGroup.touchable = Touchable.disabled
            coverGroup.color.a = 0f
        }

        fun finishHelp() {
            // Detaches the whole container from its parent and leaves the step counters as they
            // are.
            this.remove()
            showing = false
        }

        fun hasNext(): Boolean {
            return currStep < countStep
        }

        fun isShowing(): Boolean {
            return showing
        }

        fun removeFinger() {
            if (finger != null) {
                finger!!.remove()
                finger = null
            }
        }

        fun setShowing(showing: Boolean) {
            this.showing = showing
        }

        fun setSkipCallback(skipCallback: Runnable?) {
            this.skipCallback = skipCallback
        }

        private fun addBlankClickImg() {
            if (helpData == null) {
                return
            }

            if (currStep < countStep) {
                val step = helpData!!.steps[currStep]

                if (helpData != null && currStep < countStep) {
                    val pos = helpData!!.steps[currStep].pos
                    // A hit area is made only when the step has a position and a delegate that
                    // names actors.
                    if (pos != null && step.delegate != null && step.delegate.delegateActor != null) {

                        // The rectangle spans the target cell plus padding cells on each side, at
                        // 76 units per cell. For pos (3,2) with left and right padding 1 and no
                        // vertical padding, x is 152, y is 152, width is 228 and height is 76.
                        val x = (pos.posX - step.delegate.paddingLeft) * 76f
                        val y = (pos.posY - step.delegate.paddingBottom) * 76f
                        val w = (step.delegate.paddingRight + step.delegate.paddingLeft + 1) * 76f
                        val h = (step.delegate.paddingTop + step.delegate.paddingBottom + 1) * 76f

                        val blank = addBlankClickImg(coverGroup, x, y, w, h)
                        val delegateActors = getDelegateActors(step.delegate.delegateActor)
                        if (delegateActors != null && !delegateActors.isEmpty()) {
                            // Only the first actor found is used, even when several names are
                            // listed.
                            val delegateActor = delegateActors[0]
                            // Clicks on the blank area are passed on to the delegate actor
                            blank.addListener(object : InputListener() {
                                override fun handle(event: Event): Boolean {
                                    fireDelegateActor(event, delegateActor)
                                    return true
                                }
                            })
                        }
                    }
                }
            }
        }

        private fun doSkip() {
            // Setting currStep to countStep ends the tutorial for hasNext and for every builder,
            // since each checks currStep < countStep.
            currStep = countStep
            model.allowedPoints = null
            clearCurrHelp()
            if (skipCallback != null) {
                skipCallback!!.run()
            }
        }

        private fun fingerAction() {
            if (helpData != null && currStep < countStep) {
                val pos = helpData!!.steps[currStep].pos
                if (pos != null) {
                    // Centres the finger on the cell in coverGroup coordinates. For pos (2,3) and
                    // a 100 by 100 finger, the position is (2.5*76-50, 3.5*76-50) = (140, 216).
                    finger!!.setPosition(
                        (pos.posX + 0.5f) * 76f - finger!!.width / 2f, (pos.posY + 0.5f) * 76f - finger!!.height / 2f)

                }
            }
        }

        /**
         * Fires a pooled copy of the event at the delegate, carrying the original's type, stage,
         * stage position, pointer and button, so the delegate sees the touch as its own. The copy
         * goes back to the pool right after fire returns.
         */
        private fun fireDelegateActor(event: Event?, delegateActor: Actor?) {
            if (delegateActor != null && event is InputEvent) {
                val ie = event as InputEvent?
                val newIE = Pools.obtain(InputEvent::class.java)
                newIE.type = ie!!.type
                newIE.stage = ie.stage
                newIE.stageX = ie.stageX
                newIE.stageY = ie.stageY
                newIE.pointer = ie.pointer
                newIE.button = ie.button
                delegateActor.fire(newIE)
                Pools.free(newIE)
            }
        }

        private fun getDelegateActors(actorNames: String?): List<Actor>? {
            if (!l_2.l(actorNames)) {
                return null
            }
            val delegateActors = ArrayList<Actor>()
            if (actorNames != null) {
                // Actors are looked up by name on whichever screen GameHolder reports as current
                // at this moment.
                val currScreen = GameHolder.get().currScreen
                val names: Array<String>
                if (actorNames.contains(",")) {
                    // Splitting on commas drops trailing empty names, so "a,b," yields a and b.
                    // Names not found are skipped, so the list can come back empty.
                    names = actorNames.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                } else {
                    names = arrayOf(actorNames)
                }
                if (names.isNotEmpty()) {
                    for (actorName in names) {
                        val actor: Actor? = currScreen.findActor(actorName)
                        if (actor != null) {
                            delegateActors.add(actor)
                        }
                    }
                }
            }
            return delegateActors
        }

        /**
         * Builds the grey disabled-cell cover for the current step. It does so only when the step
         * has a non-empty disabledArray.
         */
        private fun showDisabledArray() {
            if (helpData == null) {
                return
            }
            if (currStep < countStep) {
                val step = helpData!!.steps[currStep]
                if (step != null) {
                    if (step.disabledArray != null && step.disabledArray.isNotEmpty()) {
                        val disabledArray = step.disabledArray
                        // The cover spans the whole board at 76 units per cell, with 6 extra in
                        // height.
                        val width = model.width * 76f + 0f
                        val height = model.height * 76f + 6f

                        val maskGroup = Group()
                        maskGroup.touchable = Touchable.childrenOnly
                        // The mask is 720.4 by 726.4, centred horizontally in the 720-wide
                        // container and raised 150 from its bottom.
                        maskGroup.setSize(720.4f, 726.4f)
                        maskGroup.setPosition(360f - maskGroup.width / 2, 150f)
                        this.addActor(maskGroup)

                        coverGroup = Group()
                        coverGroup.touchable = Touchable.childrenOnly
                        coverGroup.setSize(width.toFloat(), height.toFloat())
                        this.addActor(coverGroup)

                        // A scene2d actor has one parent, so this call moves coverGroup out of the
                        // container and into maskGroup.
                        maskGroup.addActor(coverGroup)

                        //默认居中
                        var cx = (model.width / 2f).toFloat()
                        var cy = (model.height / 2f).toFloat()

                        // The last camera target overrides the default centre. With target (4,5),
                        // cx is 4.5 and cy is 5.5, giving px = 360.2-342 = 18.2 and py = 363.2-418
                        // = -54.8. This puts that cell's centre at the mask's centre.
                        val targets = model.levelData.cameraTargets
                        if (targets != null && targets.size > 0) {
                            val lastTarget = targets[targets.size - 1]
                            val targetX = lastTarget.posX
                            val targetY = lastTarget.posY
                            cx = targetX + 0.5f
                            cy = 0.5f + targetY
                        }

                        val px = maskGroup.width / 2f - cx * 76f
                        val py = maskGroup.height / 2f - cy * 76f

                        coverGroup.setPosition(px, py)

                        // 'x' marks a disabled cell; the first row is the top of the board
                        for (r in disabledArray.indices) {
                            for (c in 0 until disabledArray[r].length) {
                                val value = disabledArray[r][c]
                                if (value != 'x') {
                                    continue
                                }
                                // Rows are flipped into board y and the column index becomes x.
                                // With 9 rows, row 0 lands at y 8 and the last row at y 0.
                                val point = GridPoint2(c, disabledArray.size - 1 - r)
                                val disabledCell = GameApp.get().imageFactory.createImage("interface/grayBg")
                                disabledCell.width = 76f
                                // The cells are 82 high against a 76 pitch, so each grey cell
                                // overlaps the one above it by 6.
                                disabledCell.height = 82f

                                ActorLayout.refresh(this)
                                disabledCell.x = point.x * 76f
                                disabledCell.y = point.y * 76f
                                coverGroup.addActor(disabledCell)
                            }
                        }
                    }
                }

            }
        }

        /**
         * Returns the step's pos, which may be null, or null when no step is left. showNext passes
         * this result back to its caller.
         */
        private fun showFinger(): Pos? {
            if (helpData != null && currStep < countStep) {
                val pos = helpData!!.steps[currStep].pos
                if (pos != null) {
                    finger = ActorFactory.createActor("fingerClick")
                    // The finger ignores touches, so input reaches the hit area beneath it.
                    finger!!.touchable = Touchable.disabled
                    coverGroup.addActor(finger)

                    fingerAction()
                }

                return pos
            }
            return null
        }

        private fun showTip() {
            // Removes the previous tip first. The clear() in showNext has normally detached it
            // already.
            if (tipGroup != null) {
                tipGroup!!.remove()
            }

            if (helpData == null) {
                return
            }
            if (currStep < countStep) {
                val tip = helpData!!.steps[currStep].tip
                if (tip != null && tip.key != null) {
                    // A fresh panel comes from the "guide" layout each time, so the skip listener
                    // is attached once per panel.
                    tipGroup = ActorFactory.createFromLayout(Group::class.java, "guide") as Group
                    val textLabel = tipGroup!!.findActor<Label>("textLabel")
                    val confirmButton = tipGroup!!.findActor<LabelButton>("confirm")
                    val skipLabel = tipGroup!!.findActor<Label>("skip")

                    textLabel.setText(LanguageProvider.getString(tip.key))
                    // The panel is centred horizontally in the container and placed at the step's
                    // textY.
                    tipGroup!!.setPosition(width / 2 - tipGroup!!.width / 2, tip.textY)

                    this.addActor(tipGroup)

                    skipLabel.isVisible = true
                    skipLabel.addListener(object : ClickListener() {
                        override fun clicked(event: InputEvent, x: Float, y: Float) {
                            doSkip()
                        }
                    })
                }
            }
        }

        private fun addBlankClickImg(group: Group, x: Float, y: Float, width: Float, height: Float): Actor {
            val color = Color(0f, 0f, 0f, 0f)
            val blank = ColorImageFactory.createColorImage(color)
            blank.setBounds(x, y, width, height)
            group.addActor(blank)
            return blank
        }

        companion object {

            /**
             * Internal asset path shared by the constructor and hasHelp, keyed by level id, for
             * example help/help_12.json.
             */
            private fun getHelpFile(levelId: Int): FileHandle {
                return Gdx.files.internal("help/help_$levelId.json")
            }

            @JvmStatic
            fun hasHelp(gameLevel: Int): Boolean {
                val helpFile = getHelpFile(gameLevel)
                return helpFile.exists()
            }
        }
}
