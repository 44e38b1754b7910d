/*
 * Builds one board cell from a level-description map of string codes, turning the "elements",
 * "magics" and "frozens" entries into enum values and then into a concrete BoardElement subclass.
 * Everything happens in one method. It matches the codes against MagicType, FrozenType and
 * ElementType, settles on a random or literal element type, and picks the class to construct in a
 * when-expression. The new element then gets a renderer, an optional magic, an optional frozen
 * layer and, unless it is a blank kind, a click listener. Random choices come from the level's
 * weighted element chances and from MathUtils.randomBoolean, so the same description can yield
 * different elements on different calls.
 */
package app.match3.element

import ui.screens.ActionClickListener
import app.board.BoardElement
import app.board.StageHolder
import app.battle.model.BoosterElement
import app.magic.factory.MagicFactory
import app.reward.GameBoard
import app.config.GameConfig
import cn.lorrolix.match3.core.enums.ElementType
import cn.lorrolix.match3.core.enums.FrozenType
import cn.lorrolix.match3.core.enums.MagicType
import com.badlogic.gdx.math.MathUtils
import com.badlogic.gdx.utils.Pools
import element.BarrierElement
import element.BarrierElement2
import element.BeeElement
import element.BigAnimalElement
import element.BirdElement
import element.BirdNestElement
import element.BombElement
import element.BossElement
import element.BossElement2
import element.BossElement22
import element.BallElement
import element.BlankElement
import element.BreadMachine
import element.BucketElement
import element.CandyElement
import element.CokeMachineElement
import element.CompassElement
import element.CounterBarrierElement
import element.DevourerElement
import element.DiamondElement
import element.DirectElement
import element.DirectionalElement
import element.DogHouseElement
import element.DoubleColorElement
import element.DynamicElement
import element.EggElement
import element.EmptyElement
import element.ExplodingElement
import element.FlowerPotElement
import element.FridgeElement
import element.FruitElement
import element.FruitElement2
import element.HardPlant
import element.HardPlantLeaf
import element.HedgehogElement
import element.HedgehogElement2
import element.HelpElement
import element.HorizontalMagicElement
import element.JamJarElement
import element.JumpAnimalElement
import element.LanternElement
import element.LifebuoyElement
import element.LockedElement
import element.LockerElement
import element.MagicBarrier
import element.MagicBarrierElement
import element.MultiHitBarrierElement
import element.MultiHitElement
import element.MushroomElement
import element.NestElement
import element.PinwheelElement
import element.PlantElement
import element.PlantLeafElement
import element.RabbitElement
import element.SameColorElement
import element.SoapElement
import element.SpecialElement
import element.StatueElement
import element.Stone
import element.StrawberryBox
import element.TintedElement
import element.Thicket
import element.ToyElement
import element.VerticalMagicElement
import element.AnimalElement

/**
 * Holds no state of its own: each call builds a fresh element or takes one from the BoosterElement
 * pool.
 */
object ElementFactory {

    /**
     * posX and posY are grid coordinates, passed on unchanged to the element. The result is null
     * when no element type can be settled on: a randomAll cell on a level with an empty chance
     * table, a spaceHolder cell, or any case where the type lookup gives null.
     */
    @JvmStatic
    fun createElement(posX: Int, posY: Int, desc: Map<String, String>, parent: StageHolder): BoardElement? {

        // The cast throws ClassCastException for any StageHolder that is not a GameBoard, so
        // parent must be a GameBoard. Its level supplies the element chances used further down.
        val level = (parent as GameBoard).level
        // The "magics" and "frozens" keys are optional: a missing key leaves the matching type
        // null, and the cell simply gets no magic or frozen layer.
        val elementText = desc["elements"]
        val magicText = desc["magics"]

        // Stays null unless one of the branches below assigns it, and null ends the method early.
        var elementType: ElementType? = null
        var magicType: MagicType? = null
        // Linear scan over every MagicType, with an exact, case-sensitive string comparison; the
        // first match wins. A code that matches no MagicType leaves magicType null and is ignored
        // without any error.
        if (magicText != null) {
            for (type in MagicType.values()) {
                if (magicText == type.code) {
                    magicType = type;
                    break;
                }
            }
        }

        var frozenType: FrozenType? = null
        val frozenText = desc["frozens"]
        if (frozenText != null) {
            // Same lookup rule as for magics: an unknown frozen code means the element is built
            // with no frozen layer.
            for (type in FrozenType.values()) {
                if (frozenText == type.code) {
                    frozenType = type;
                    break;
                }
            }

        }

        // elementChance is fetched for every cell but is used only when the cell asks for a random
        // element.
        val levelData = level.levelData
        val elementChance = levelData.getElementChance()
        // Three cases are handled. randomAll draws a type by weight. spaceHolder assigns nothing,
        // so the cell is skipped. Any other code is resolved directly by getElementType.
        if (ElementType.randomAll.code == elementText) {
            // 按关卡配置的几率随机选取元素
            if (elementChance.size != 0) {
                // With an empty chance table no draw happens, elementType stays null, and the
                // method returns null, so the cell stays empty. Otherwise the weighted pick is
                // resolved through getElementType just like a literal code.
                elementType = ElementType.getElementType(GameConfig.randomByWeight(elementChance))
            }
        } else if (ElementType.spaceHolder.code != elementText) {
            elementType = ElementType.getElementType(elementText)
        }
        // This one exit covers every case with no element; the magic and frozen types parsed above
        // are dropped along with the cell.
        if (elementType == null) {
            return null
        }

        // 根据元素类型返回元素Actor对象
        val element: BoardElement
        // Every branch assigns the val element exactly once, and Kotlin's definite-assignment
        // check requires this, so any new branch must assign it too. Most branches pass the cell
        // position and the matched elementType to a constructor. Variants that share a class, such
        // as barrier through barrier5, are therefore told apart only by that type.
        when (elementType) {
            ElementType.barrier, ElementType.barrier2,
            ElementType.barrier3, ElementType.barrier4, ElementType.barrier5 ->
                element = BarrierElement(posX, posY, elementType, parent)

            ElementType.barrierA, ElementType.barrierB, ElementType.barrierC,
            ElementType.barrierD, ElementType.barrierE, ElementType.barrierF ->
                element = BarrierElement2(posX, posY, elementType, parent)

            ElementType.magicBarrierA, ElementType.magicBarrierB, ElementType.magicBarrierC,
            ElementType.magicBarrierD, ElementType.magicBarrierE, ElementType.magicBarrierF ->
                element = MagicBarrierElement(posX, posY, elementType, parent)

            ElementType.hive, ElementType.hiveA, ElementType.hiveB, ElementType.hiveC,
            ElementType.hiveD, ElementType.hiveE, ElementType.hiveF ->
                element = BeeElement(posX, posY, elementType, parent)

            ElementType.birdA, ElementType.birdB, ElementType.birdC,
            ElementType.birdD, ElementType.birdE, ElementType.birdF ->
                element = BirdElement(posX, posY, elementType, parent)

            ElementType.bucketA, ElementType.bucketB, ElementType.bucketC,
            ElementType.bucketD, ElementType.bucketE, ElementType.bucketF ->
                element = BucketElement(posX, posY, elementType, parent)

            ElementType.ball ->
                element = BallElement(posX, posY, elementType, parent)
            // Both producer sides are built as LockedElement rather than BallElement; which side
            // it is lives only in elementType.
            ElementType.ballProducerL, ElementType.ballProducerR ->
                element = LockedElement(posX, posY, elementType, parent)

            ElementType.sameA, ElementType.sameB, ElementType.sameC, ElementType.sameD,
            ElementType.sameE, ElementType.sameF ->
                element = SameColorElement(posX, posY, elementType, parent)

            // The generic fruits code joins the lettered fruit types in FruitElement, while
            // hardFruits further down uses FruitElement2.
            ElementType.fruits, ElementType.fruitA, ElementType.fruitB, ElementType.fruitC,
            ElementType.fruitD, ElementType.fruitE, ElementType.fruitF ->
                element = FruitElement(posX, posY, elementType, parent)

            ElementType.helper ->
                element = HelpElement(posX, posY, elementType, parent)

            ElementType.horizontal ->
                element = HorizontalMagicElement(posX, posY, elementType, parent)

            ElementType.vertical ->
                element = VerticalMagicElement(posX, posY, elementType, parent)

            ElementType.bomb ->
                element = BombElement(posX, posY, elementType, parent)

            // All seven numbered animals share AnimalElement; jumpAnimal and bigAnimal each get a
            // class of their own.
            ElementType.animal1, ElementType.animal2,
            ElementType.animal3, ElementType.animal4,
            ElementType.animal5, ElementType.animal6,
            ElementType.animal7 ->
                element = AnimalElement(posX, posY, elementType, parent)

            ElementType.jumpAnimal ->
                element = JumpAnimalElement(posX, posY, elementType, parent)

            ElementType.devourer, ElementType.devourer2 ->
                element = DevourerElement(posX, posY, elementType, parent)

            ElementType.soap ->
                element = SoapElement(posX, posY, elementType, parent)

            // The class for bubbleProducer is MultiHitElement, while unionBarrier below maps to
            // MultiHitBarrierElement; the mapping is by enum value only.
            ElementType.bubbleProducer ->
                element = MultiHitElement(posX, posY, elementType, parent)

            ElementType.diamond, ElementType.diamond2, ElementType.diamond3 ->
                element = DiamondElement(posX, posY, elementType, parent)

            // sportyPiggy builds HedgehogElement, whereas hedgehog further down builds
            // HedgehogElement2.
            ElementType.sportyPiggy ->
                element = HedgehogElement(posX, posY, elementType, parent)

            ElementType.pinwheel ->
                element = PinwheelElement(posX, posY, elementType, parent)

            ElementType.egg2, ElementType.egg3, ElementType.egg4 ->
                element = EggElement(posX, posY, elementType, parent)

            ElementType.stone ->
                element = Stone(posX, posY, elementType, parent)

            ElementType.hedgehog ->
                element = HedgehogElement2(posX, posY, elementType, parent)

            ElementType.eggProducer ->
                element = NestElement(posX, posY, elementType, parent)

            ElementType.lifebuoy4, ElementType.lifebuoy5 ->
                element = LifebuoyElement(posX, posY, elementType, parent)

            ElementType.birdNest4, ElementType.birdNest5 ->
                element = BirdNestElement(posX, posY, elementType, parent)

            // animalProducer is built as a CounterBarrierElement.
            ElementType.animalProducer ->
                element = CounterBarrierElement(posX, posY, elementType, parent)

            // rabbit yields ToyElement, while rabbitHat yields RabbitElement.
            ElementType.rabbit ->
                element = ToyElement(posX, posY, elementType, parent)

            ElementType.rabbitHat ->
                element = RabbitElement(posX, posY, elementType, parent)

            ElementType.tintBottle ->
                element = TintedElement(posX, posY, elementType, parent)

            ElementType.strawberryBox ->
                element = StrawberryBox(posX, posY, elementType, parent)

            ElementType.candy ->
                element = CandyElement(posX, posY, elementType, parent)

            // bigStone maps to StatueElement, separate from the plain stone type, which maps to
            // Stone.
            ElementType.bigStone ->
                element = StatueElement(posX, posY, elementType, parent)

            ElementType.fridgeOpen, ElementType.fridgeClosed ->
                element = FridgeElement(posX, posY, elementType, parent)

            ElementType.unionJar ->
                element = JamJarElement(posX, posY, elementType, parent)

            ElementType.dogHouse ->
                element = DogHouseElement(posX, posY, elementType, parent)

            ElementType.faceUp, ElementType.faceDown,
            ElementType.faceLeft, ElementType.faceRight ->
                element = CompassElement(posX, posY, elementType, parent)

            ElementType.bigAnimal ->
                element = BigAnimalElement(posX, posY, elementType, parent)

            ElementType.flowerpot ->
                element = FlowerPotElement(posX, posY, elementType, parent)

            ElementType.unionBarrier ->
                element = MultiHitBarrierElement(posX, posY, elementType, parent)

            // boss uses BossElement2, boss2 uses BossElement22 and littleBoss uses BossElement.
            ElementType.boss ->
                element = BossElement2(posX, posY, elementType, parent)
            ElementType.boss2 ->
                element = BossElement22(posX, posY, elementType, parent)
            ElementType.littleBoss ->
                element = BossElement(posX, posY, elementType, parent)

            ElementType.magicHat ->
                element = ExplodingElement(posX, posY, elementType, parent)

            ElementType.plant ->
                element = PlantElement(posX, posY, elementType, parent)

            ElementType.plantLeafUp, ElementType.plantLeafDown,
            ElementType.plantLeafLeft, ElementType.plantLeafRight ->
                element = PlantLeafElement(posX, posY, elementType, parent)

            ElementType.hardPlant ->
                element = HardPlant(posX, posY, elementType, parent)

            ElementType.hardPlantLeafUp, ElementType.hardPlantLeafDown,
            ElementType.hardPlantLeafLeft, ElementType.hardPlantLeafRight ->
                element = HardPlantLeaf(posX, posY, elementType, parent)

            // A coin flip picks one of the two line elements. The element is built with horizontal
            // or vertical as its type, never hOrV. For example, a true flip gives a
            // HorizontalMagicElement whose elementType is horizontal, which matters for any later
            // check on elementType.
            ElementType.hOrV -> {
                if (MathUtils.randomBoolean()) {
                    element = HorizontalMagicElement(posX, posY, ElementType.horizontal, parent)
                } else {
                    element = VerticalMagicElement(posX, posY, ElementType.vertical, parent)
                }
            }

            // The special types share SpecialElement and differ only in the magic attached here,
            // straight after construction. If desc also carries a "magics" code, setMagic is
            // called a second time on the same element after the renderer is created.
            ElementType.cross -> {
                element = SpecialElement(posX, posY, elementType, parent)
                element!!.setMagic(MagicFactory.createMagic(MagicType.cross))
            }
            ElementType.bigHorizontal -> {
                element = SpecialElement(posX, posY, elementType, parent)
                element!!.setMagic(MagicFactory.createMagic(MagicType.bigHorizontal))
            }
            ElementType.bigVertical -> {
                element = SpecialElement(posX, posY, elementType, parent)
                element!!.setMagic(MagicFactory.createMagic(MagicType.bigVertical))
            }
            ElementType.bigBomb -> {
                element = SpecialElement(posX, posY, elementType, parent)
                element!!.setMagic(MagicFactory.createMagic(MagicType.bigBomb))
            }
            ElementType.bigCross -> {
                element = SpecialElement(posX, posY, elementType, parent)
                element!!.setMagic(MagicFactory.createMagic(MagicType.bigCross))
            }
            // helper3 to helper6 attach help3 to help6. These are the only special branches whose
            // magic name differs from the element type's name; every other special branch uses the
            // same name for both.
            ElementType.helper3 -> {
                element = SpecialElement(posX, posY, elementType, parent)
                element!!.setMagic(MagicFactory.createMagic(MagicType.help3))
            }
            ElementType.helper4 -> {
                element = SpecialElement(posX, posY, elementType, parent)
                element!!.setMagic(MagicFactory.createMagic(MagicType.help4))
            }
            ElementType.helper5 -> {
                element = SpecialElement(posX, posY, elementType, parent)
                element!!.setMagic(MagicFactory.createMagic(MagicType.help5))
            }
            ElementType.helper6 -> {
                element = SpecialElement(posX, posY, elementType, parent)
                element!!.setMagic(MagicFactory.createMagic(MagicType.help6))
            }
            ElementType.helperWithH -> {
                element = SpecialElement(posX, posY, elementType, parent)
                element!!.setMagic(MagicFactory.createMagic(MagicType.helperWithH))
            }
            ElementType.helperWithV -> {
                element = SpecialElement(posX, posY, elementType, parent)
                element!!.setMagic(MagicFactory.createMagic(MagicType.helperWithV))
            }
            ElementType.helperWithCross -> {
                element = SpecialElement(posX, posY, elementType, parent)
                element!!.setMagic(MagicFactory.createMagic(MagicType.helperWithCross))
            }
            ElementType.helperWithBomb -> {
                element = SpecialElement(posX, posY, elementType, parent)
                element!!.setMagic(MagicFactory.createMagic(MagicType.helperWithBomb))
            }

            ElementType.helperWithBigH -> {
                element = SpecialElement(posX, posY, elementType, parent)
                element!!.setMagic(MagicFactory.createMagic(MagicType.helperWithBigH))
            }

            ElementType.helperWithBigV -> {
                element = SpecialElement(posX, posY, elementType, parent)
                element!!.setMagic(MagicFactory.createMagic(MagicType.helperWithBigV))
            }

            ElementType.helperWithBigCross -> {
                element = SpecialElement(posX, posY, elementType, parent)
                element!!.setMagic(MagicFactory.createMagic(MagicType.helperWithBigCross))
            }

            ElementType.helperWithBigBomb -> {
                element = SpecialElement(posX, posY, elementType, parent)
                element!!.setMagic(MagicFactory.createMagic(MagicType.helperWithBigBomb))
            }

            ElementType.clear -> {
                element = SpecialElement(posX, posY, elementType, parent)
                element!!.setMagic(MagicFactory.createMagic(MagicType.clear))
            }
            // All four direct types share DirectElement and are told apart by elementType.
            ElementType.directT, ElementType.directB, ElementType.directL,
            ElementType.directR ->
                element = DirectElement(posX, posY, elementType, parent)

            ElementType.breadMachine ->
                element = BreadMachine(posX, posY, elementType, parent)

            ElementType.cokeMachineA, ElementType.cokeMachineB, ElementType.cokeMachineC,
            ElementType.cokeMachineD,
            ElementType.cokeMachineE, ElementType.cokeMachineF ->
                element = CokeMachineElement(posX, posY, elementType, parent)

            ElementType.mushroomA, ElementType.mushroomB, ElementType.mushroomC,
            ElementType.mushroomD,
            ElementType.mushroomE, ElementType.mushroomF ->
                element = MushroomElement(posX, posY, elementType, parent)

            ElementType.hardMagicBarrier ->
                element = MagicBarrier(posX, posY, elementType, parent)

            ElementType.locker ->
                element = LockerElement(posX, posY, elementType, parent)

            ElementType.hardFruits ->
                element = FruitElement2(posX, posY, elementType, parent)

            ElementType.thicket ->
                element = Thicket(posX, posY, elementType, parent)

            ElementType.lantern ->
                element = LanternElement(posX, posY, elementType, parent)

            // dynamic and dynamic1 to dynamic4 all build DynamicElement; the numbered variants
            // differ only in the type passed in.
            ElementType.dynamic, ElementType.dynamic1, ElementType.dynamic2,
            ElementType.dynamic3, ElementType.dynamic4 ->
                element = DynamicElement(posX, posY, elementType, parent)

            // The doubleColor family follows the same pattern with DoubleColorElement.
            ElementType.doubleColor, ElementType.doubleColor1, ElementType.doubleColor2,
            ElementType.doubleColor3, ElementType.doubleColor4 ->
                element = DoubleColorElement(posX, posY, elementType, parent)

            // blank and dropableBlank are the two types that the check at the end returns without
            // a click listener.
            ElementType.blank ->
                // 空白
                element = BlankElement(posX, posY, elementType, parent)

            // dropableBlank is built as EmptyElement, not BlankElement.
            ElementType.dropableBlank ->
                element = EmptyElement(posX, posY, elementType, parent)

            else -> {
                // This fallback covers every type not listed above. Pools.obtain may hand back a
                // recycled BoosterElement rather than a new one. Because no constructor runs with
                // the cell's data, this branch sets the type, parent, grid position and stage
                // position itself.
                element = Pools.obtain(BoosterElement::class.java)
                element.elementType = elementType
                element.attachTo(parent)
                element.posX = posX
                element.posY = posY

                // The stage position is the grid position times 76 on both axes; for example, cell
                // (3, 2) becomes (228.0, 152.0).
                element.setPosition(posX * 76.0f, posY * 76.0f)
            }

        }

        // Runs for the result of every branch, including the pooled booster, and always before any
        // magic or frozen layer is attached.
        element.createRenderer()

        // 创建魔法效果
        if (magicType != null) {
            // The magic named in desc is attached only after the renderer exists.
            element.setMagic(MagicFactory.createMagic(magicType))
        }
        // 创建中间撞击层效果
        if (frozenType != null) {
            // Builds the frozen layer from frozenType and links it both ways: the layer gets the
            // element and its boardView, and the element keeps the layer as frozenLayer.
            val frozen = kotlin.jvm.internal.l_2.k(frozenType)
            frozen.element = element
            frozen.view = element.boardView
            element.frozenLayer = frozen
        }

        // The check uses the element's stored type, so an hOrV cell never matches here. Blank and
        // dropableBlank cells are returned without a click listener.
        if (element.elementType == ElementType.blank
                || element.elementType == ElementType.dropableBlank) {
            return element
        }
        // 非空白元素添加监听器
        element.addListener(ActionClickListener(2, element))
        // Every element that reaches this point, meaning every non-blank type, is returned with
        // one ActionClickListener attached.
        return element
    }

}
