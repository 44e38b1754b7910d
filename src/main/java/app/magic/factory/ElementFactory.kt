/*
 * Turns one cell's level data, a map of codes keyed by "elements", "magics", "frozens" and
 * "groupIds", into a ready board element at grid column x and row y. The element code is either
 * resolved directly or, for the random codes, drawn by weight from chance maps in the level data,
 * with parseChanceMap turning the level's "type:chance" strings into maps and pickRandomElement
 * drawing from them. The resolved ElementType then picks a concrete element class, or falls
 * through to a pooled plain GameElement. Every built element then gets its layer, renderer,
 * optional magic, optional frozen layer and, unless blank, a click listener, in that order.
 * createElement returns null when no type can be resolved, so callers must handle an empty cell.
 */
package app.magic.factory

import app.board.BoardElement
import app.board.StageHolder
import app.reward.GameBoard
import cn.lorrolix.match3.core.enums.ElementType
import cn.lorrolix.match3.core.enums.FrozenType
import cn.lorrolix.match3.core.enums.MagicType
import com.badlogic.gdx.math.MathUtils
import com.badlogic.gdx.utils.Pools
import element.AnimalElement
import element.BallElement
import element.BarrierElement
import element.BarrierElement2
import element.BeeElement
import element.BigAnimalElement
import element.BirdElement
import element.BirdNestElement
import element.BlankElement
import element.BombElement
import element.BossElement
import element.BossElement2
import element.BossElement22
import element.BreadMachine
import element.BucketElement
import element.CandyElement
import element.CokeMachineElement
import element.CompassElement
import element.CounterBarrierElement
import element.DevourerElement
import element.DiamondElement
import element.DirectElement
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
import element.GameElement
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
import element.SpecialElement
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
import element.StatueElement
import element.Stone
import element.StrawberryBox
import element.TintedElement
import element.Thicket
import element.ToyElement
import element.VerticalMagicElement
import app.config.GameConfig
import ui.screens.ActionClickListener

/**
 * Holds no state of its own; every value it uses comes from the arguments or from the level data
 * reached through the board.
 */
object ElementFactory {

    @JvmStatic
    fun createElement(x: Int, y: Int, elems: Map<String, String>, context: StageHolder): BoardElement? {
        // The context must really be a GameBoard; any other StageHolder makes this cast throw
        // ClassCastException, because the level data is only reachable through the board.
        val board = context as GameBoard
        val level = board.level
        val elementsTypeCode = elems["elements"]
        val magicTypeCode = elems["magics"]
        // A missing "magics" entry makes the predicate false for every constant, so find returns
        // null and no magic is attached later; an unknown code has the same result.
        val magicType = MagicType.values().find { magicTypeCode != null && magicTypeCode == it.code }

        val frozenTypeCode = elems["frozens"]
        // Resolved the same way as the magic type: an absent or unmatched "frozens" code leaves
        // frozenType null and the cell unfrozen.
        val frozenType = FrozenType.values().find { frozenTypeCode != null && frozenTypeCode == it.code }

        var elementType: ElementType? = null

        val elementProbability = level.levelData.elementChance

        // randomAll draws from the level's general elementChance map; if that map is null or
        // empty, elementType stays null and the method returns null below.
        if (ElementType.randomAll.code == elementsTypeCode) {
            elementType = pickRandomElement(elementProbability)
        } else if (ElementType.random1.code == elementsTypeCode ||
            ElementType.random2.code == elementsTypeCode ||
            ElementType.random3.code == elementsTypeCode ||
            ElementType.random4.code == elementsTypeCode) {
            // These values shadow the outer ones of the same name; elementProbability here reads
            // the same elementChance property and serves as the fallback for every numbered random
            // slot.
            val levelData = level.levelData
            val elementProbability = levelData.elementChance
            // Each randomChanceN property holds a "type:chance,type:chance" string; a property the
            // level does not define is null and produces no map.
            val randomProbability1 = levelData.getProperty("randomChance1")
            val randomProbability2 = levelData.getProperty("randomChance2")
            val randomProbability3 = levelData.getProperty("randomChance3")
            val randomProbability4 = levelData.getProperty("randomChance4")
            // All four properties are parsed on every numbered random call, not only the one
            // matching the code. So a badly formed randomChance3 string throws from parseChanceMap
            // even when the cell asks for random1.
            val probabilityMap1 = if (randomProbability1 != null) parseChanceMap(randomProbability1) else null
            val probabilityMap2 = if (randomProbability2 != null) parseChanceMap(randomProbability2) else null
            val probabilityMap3 = if (randomProbability3 != null) parseChanceMap(randomProbability3) else null
            val probabilityMap4 = if (randomProbability4 != null) parseChanceMap(randomProbability4) else null
            // Each numbered slot tries its own map first and falls back to the general map. For
            // example, a random2 cell in a level with no randomChance2 gets a null map,
            // pickRandomElement returns null, and the type is drawn from elementChance instead.
            when (elementsTypeCode) {
                ElementType.random1.code -> {
                    elementType = pickRandomElement(probabilityMap1)
                    if (elementType == null) {
                        elementType = pickRandomElement(elementProbability)
                    }
                }

                ElementType.random2.code -> {
                    elementType = pickRandomElement(probabilityMap2)
                    if (elementType == null) {
                        elementType = pickRandomElement(elementProbability)
                    }
                }

                ElementType.random3.code -> {
                    elementType = pickRandomElement(probabilityMap3)
                    if (elementType == null) {
                        elementType = pickRandomElement(elementProbability)
                    }
                }

                ElementType.random4.code -> {
                    elementType = pickRandomElement(probabilityMap4)
                    if (elementType == null) {
                        elementType = pickRandomElement(elementProbability)
                    }
                }
            }
        } else if (ElementType.spaceHolder.code != elementsTypeCode) {
            // Every code other than randomAll, random1 to random4 and spaceHolder goes through a
            // direct lookup. A spaceHolder code skips this lookup, so elementType stays null and
            // the cell gets no element.
            elementType = ElementType.getElementType(elementsTypeCode)
        }
        if (elementType == null) {
            return null
        }
        val levelData = board.level.levelData
        // elementType is smart-cast to non-null here. Each group of related codes shares one
        // element class and passes its exact type through, so the class can tell the variants
        // apart.
        val element: BoardElement = when (elementType) {
            ElementType.barrier,
            ElementType.barrier2,
            ElementType.barrier3,
            ElementType.barrier4,
            ElementType.barrier5 -> BarrierElement(x, y, elementType, context)

            ElementType.barrierA,
            ElementType.barrierB,
            ElementType.barrierC,
            ElementType.barrierD,
            ElementType.barrierE,
            ElementType.barrierF -> BarrierElement2(x, y, elementType, context)

            ElementType.magicBarrierA,
            ElementType.magicBarrierB,
            ElementType.magicBarrierC,
            ElementType.magicBarrierD,
            ElementType.magicBarrierE,
            ElementType.magicBarrierF -> MagicBarrierElement(x, y, elementType, context)

            ElementType.hive,
            ElementType.hiveA,
            ElementType.hiveB,
            ElementType.hiveC,
            ElementType.hiveD,
            ElementType.hiveE,
            ElementType.hiveF,
                -> BeeElement(x, y, elementType, context)

            ElementType.birdA,
            ElementType.birdB,
            ElementType.birdC,
            ElementType.birdD,
            ElementType.birdE,
            ElementType.birdF,
                -> BirdElement(x, y, elementType, context)

            ElementType.bucketA,
            ElementType.bucketB,
            ElementType.bucketC,
            ElementType.bucketD,
            ElementType.bucketE,
            ElementType.bucketF,
                -> BucketElement(x, y, elementType, context)

            ElementType.ball -> BallElement(x, y, elementType, context)

            // Both producer codes build a LockedElement, keeping the left or right variant in its
            // type.
            ElementType.ballProducerL,
            ElementType.ballProducerR,
                -> LockedElement(x, y, elementType, context)

            ElementType.sameA,
            ElementType.sameB,
            ElementType.sameC,
            ElementType.sameD,
            ElementType.sameE,
            ElementType.sameF,
                -> SameColorElement(x, y, elementType, context)

            ElementType.fruits,
            ElementType.fruitA,
            ElementType.fruitB,
            ElementType.fruitC,
            ElementType.fruitD,
            ElementType.fruitE,
            ElementType.fruitF,
                -> FruitElement(x, y, elementType, context)

            //功能元素
            ElementType.helper -> HelpElement(x, y, elementType, context)

            // These are the plain horizontal and vertical codes; hOrV further down reuses the same
            // two classes.
            ElementType.horizontal -> HorizontalMagicElement(x, y, elementType, context)
            ElementType.vertical -> VerticalMagicElement(x, y, elementType, context)

            ElementType.bomb -> BombElement(x, y, elementType, context)

            ElementType.animal1,
            ElementType.animal2,
            ElementType.animal3,
            ElementType.animal4,
            ElementType.animal5,
            ElementType.animal6,
            ElementType.animal7,
                -> AnimalElement(x, y, elementType, context)

            ElementType.jumpAnimal -> JumpAnimalElement(x, y, elementType, context)

            ElementType.devourer,
            ElementType.devourer2,
                -> DevourerElement(x, y, elementType, context)

            ElementType.soap -> SoapElement(x, y, elementType, context)

            // The bubble producer code is handled by MultiHitElement.
            ElementType.bubbleProducer -> MultiHitElement(x, y, elementType, context)

            ElementType.diamond,
            ElementType.diamond2,
            ElementType.diamond3,
                -> DiamondElement(x, y, elementType, context)

            ElementType.sportyPiggy -> HedgehogElement(x, y, elementType, context)
            ElementType.pinwheel -> PinwheelElement(x, y, elementType, context)

            ElementType.egg2,
            ElementType.egg3,
            ElementType.egg4,
                -> EggElement(x, y, elementType, context)

            ElementType.stone -> Stone(x, y, elementType, context)

            ElementType.hedgehog -> HedgehogElement2(x, y, elementType, context)

            ElementType.eggProducer -> NestElement(x, y, elementType, context)

            ElementType.lifebuoy4,
            ElementType.lifebuoy5,
                -> LifebuoyElement(x, y, elementType, context)

            ElementType.birdNest4,
            ElementType.birdNest5,
                -> BirdNestElement(x, y, elementType, context)

            // The animal producer code is handled by CounterBarrierElement.
            ElementType.animalProducer -> CounterBarrierElement(x, y, elementType, context)

            // rabbit builds a ToyElement, while rabbitHat builds a RabbitElement; the class names
            // do not follow the code names here.
            ElementType.rabbit -> ToyElement(x, y, elementType, context)
            ElementType.rabbitHat -> RabbitElement(x, y, elementType, context)
            ElementType.tintBottle -> TintedElement(x, y, elementType, context)

            ElementType.strawberryBox -> StrawberryBox(x, y, elementType, context)

            ElementType.candy -> CandyElement(x, y, elementType, context)

            // The bigStone code builds a StatueElement, not Stone, which serves the plain stone
            // code above.
            ElementType.bigStone -> StatueElement(x, y, elementType, context)

            ElementType.fridgeOpen,
            ElementType.fridgeClosed,
                -> FridgeElement(x, y, elementType, context)

            ElementType.unionJar -> JamJarElement(x, y, elementType, context)

            ElementType.dogHouse -> DogHouseElement(x, y, elementType, context)

            ElementType.faceUp,
            ElementType.faceDown,
            ElementType.faceLeft,
            ElementType.faceRight,
                -> CompassElement(x, y, elementType, context)

            ElementType.bigAnimal -> BigAnimalElement(x, y, elementType, context)

            ElementType.flowerpot -> FlowerPotElement(x, y, elementType, context)

            ElementType.unionBarrier -> MultiHitBarrierElement(x, y, elementType, context)

            // boss maps to BossElement2, boss2 to BossElement22, and littleBoss to BossElement.
            ElementType.boss -> BossElement2(x, y, elementType, context)
            ElementType.boss2 -> BossElement22(x, y, elementType, context)

            ElementType.littleBoss -> BossElement(x, y, elementType, context)
            ElementType.magicHat -> ExplodingElement(x, y, elementType, context)
            ElementType.plant -> PlantElement(x, y, elementType, context)
            ElementType.plantLeafUp,
            ElementType.plantLeafDown,
            ElementType.plantLeafLeft,
            ElementType.plantLeafRight,
                -> PlantLeafElement(x, y, elementType, context)

            ElementType.hardPlant -> HardPlant(x, y, elementType, context)
            ElementType.hardPlantLeafUp,
            ElementType.hardPlantLeafDown,
            ElementType.hardPlantLeafLeft,
            ElementType.hardPlantLeafRight,
                -> HardPlantLeaf(x, y, elementType, context)

            // A coin flip picks the class, and the element stores the concrete horizontal or
            // vertical type rather than hOrV. That concrete type is what the listener check at the
            // end sees.
            ElementType.hOrV -> if (MathUtils.randomBoolean()) HorizontalMagicElement(x, y, ElementType.horizontal, context) else VerticalMagicElement(x, y, ElementType.vertical, context)
            //魔术
            ElementType.cross -> {
                // Each magic code below builds a SpecialElement and attaches the MagicType of the
                // same name. helper3 to helper6 map to help3 to help6, whose names differ from
                // their element codes.
                val element = SpecialElement(x, y, elementType, context)
                element.setMagic(MagicFactory.createMagic(MagicType.cross))
                element
            }

            ElementType.bigHorizontal -> {
                val element = SpecialElement(x, y, elementType, context)
                element.setMagic(MagicFactory.createMagic(MagicType.bigHorizontal))
                element
            }

            ElementType.bigVertical -> {
                val element = SpecialElement(x, y, elementType, context)
                element.setMagic(MagicFactory.createMagic(MagicType.bigVertical))
                element
            }

            ElementType.bigBomb -> {
                val element = SpecialElement(x, y, elementType, context)
                element.setMagic(MagicFactory.createMagic(MagicType.bigBomb))
                element
            }

            ElementType.bigCross -> {
                val element = SpecialElement(x, y, elementType, context)
                element.setMagic(MagicFactory.createMagic(MagicType.bigCross))
                element
            }

            ElementType.helper3 -> {
                val element = SpecialElement(x, y, elementType, context)
                element.setMagic(MagicFactory.createMagic(MagicType.help3))
                element
            }

            ElementType.helper4 -> {
                val element = SpecialElement(x, y, elementType, context)
                element.setMagic(MagicFactory.createMagic(MagicType.help4))
                element
            }

            ElementType.helper5 -> {
                val element = SpecialElement(x, y, elementType, context)
                element.setMagic(MagicFactory.createMagic(MagicType.help5))
                element
            }

            ElementType.helper6 -> {
                val element = SpecialElement(x, y, elementType, context)
                element.setMagic(MagicFactory.createMagic(MagicType.help6))
                element
            }

            ElementType.helperWithH -> {
                val element = SpecialElement(x, y, elementType, context)
                element.setMagic(MagicFactory.createMagic(MagicType.helperWithH))
                element
            }

            ElementType.helperWithV -> {
                val element = SpecialElement(x, y, elementType, context)
                element.setMagic(MagicFactory.createMagic(MagicType.helperWithV))
                element
            }

            ElementType.helperWithCross -> {
                val element = SpecialElement(x, y, elementType, context)
                element.setMagic(MagicFactory.createMagic(MagicType.helperWithCross))
                element
            }

            ElementType.helperWithBomb -> {
                val element = SpecialElement(x, y, elementType, context)
                element.setMagic(MagicFactory.createMagic(MagicType.helperWithBomb))
                element
            }

            ElementType.helperWithBigH -> {
                val element = SpecialElement(x, y, elementType, context)
                element.setMagic(MagicFactory.createMagic(MagicType.helperWithBigH))
                element
            }

            ElementType.helperWithBigV -> {
                val element = SpecialElement(x, y, elementType, context)
                element.setMagic(MagicFactory.createMagic(MagicType.helperWithBigV))
                element
            }

            ElementType.helperWithBigCross -> {
                val element = SpecialElement(x, y, elementType, context)
                element.setMagic(MagicFactory.createMagic(MagicType.helperWithBigCross))
                element
            }

            ElementType.helperWithBigBomb -> {
                val element = SpecialElement(x, y, elementType, context)
                element.setMagic(MagicFactory.createMagic(MagicType.helperWithBigBomb))
                element
            }

            // If the cell also carries a "magics" code, setMagic is called a second time further
            // down, after the magic set in these branches.
            ElementType.clear -> {
                val element = SpecialElement(x, y, elementType, context)
                element.setMagic(MagicFactory.createMagic(MagicType.clear))
                element
            }

            // The four directional codes share DirectElement, and the stored type keeps the
            // direction.
            ElementType.directT,
            ElementType.directB,
            ElementType.directL,
            ElementType.directR,
                -> DirectElement(x, y, elementType, context)

            ElementType.breadMachine -> BreadMachine(x, y, elementType, context)

            ElementType.cokeMachineA,
            ElementType.cokeMachineB,
            ElementType.cokeMachineC,
            ElementType.cokeMachineD,
            ElementType.cokeMachineE,
            ElementType.cokeMachineF,
                -> CokeMachineElement(x, y, elementType, context)

            ElementType.mushroomA,
            ElementType.mushroomB,
            ElementType.mushroomC,
            ElementType.mushroomD,
            ElementType.mushroomE,
            ElementType.mushroomF,
                -> MushroomElement(x, y, elementType, context)

            ElementType.hardMagicBarrier -> MagicBarrier(x, y, elementType, context)

            ElementType.locker -> LockerElement(x, y, elementType, context)

            ElementType.hardFruits -> FruitElement2(x, y, elementType, context)

            ElementType.thicket -> Thicket(x, y, elementType, context)

            ElementType.lantern -> LanternElement(x, y, elementType, context)

            ElementType.dynamic,
            ElementType.dynamic1,
            ElementType.dynamic2,
            ElementType.dynamic3,
            ElementType.dynamic4,
                -> DynamicElement(x, y, elementType, context)

            ElementType.doubleColor,
            ElementType.doubleColor1,
            ElementType.doubleColor2,
            ElementType.doubleColor3,
            ElementType.doubleColor4,
                -> DoubleColorElement(x, y, elementType, context)

            // blank and dropableBlank are the two types excluded from the click listener at the
            // end.
            ElementType.blank -> BlankElement(x, y, elementType, context)
            ElementType.dropableBlank -> EmptyElement(x, y, elementType, context)

            else -> {
                // Plain element taken from the pool; each board cell is 76 units wide
                val _element = Pools.obtain(GameElement::class.java)
                // The pooled object's fields are assigned here rather than through a constructor,
                // so every field the other branches pass in must be set on it explicitly.
                _element.elementType = elementType
                // attachTo is called before the grid and pixel positions are set. For example,
                // cell x=3, y=2 is placed at pixel position (228, 152).
                _element.attachTo(context)
                _element.posX = x
                _element.posY = y
                _element.setPosition(x * 76.0f, y * 76.0f)
                _element
            }
        }
        // Layer defaults to 0 when the cell has no "groupIds" entry.
        var layer = 0
        val groupIds = elems["groupIds"]
        if (groupIds != null) {
            try {
                // A numeric string such as "2" gives layer 2. A non-numeric value such as "a"
                // throws, the exception is printed, and the layer stays 0 instead of aborting the
                // cell.
                layer = groupIds.toInt()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // The layer is assigned before createRenderer so that it is already in place when the
        // renderer is created.
        element.layer = layer
        element.createRenderer()
        if (magicType != null) {
            // This applies to every element class, including the SpecialElement branches that
            // already received a magic above.
            element.setMagic(MagicFactory.createMagic(magicType))
        }

        if (frozenType != null) {
            // The frozen layer object is built from frozenType, then linked both ways: it keeps
            // the element and the element's boardView, and the element keeps it in frozenLayer.
            val frozenLayer = kotlin.jvm.internal.l_2.k(frozenType)
            frozenLayer.element = element
            frozenLayer.view = element.boardView
            element.frozenLayer = frozenLayer
        }

        // The type is read back from the element rather than from elementType, which matters for
        // hOrV, whose element holds horizontal or vertical.
        val finalType = element.elementType
        if (finalType != ElementType.blank && finalType != ElementType.dropableBlank) {
            // Every element except the two blank types receives this listener, so blank cells do
            // not react to clicks.
            element.addListener(ActionClickListener(2, element))
        }

        return element
    }

    @JvmStatic
    fun pickRandomElement(probabilityMap: Map<String, Int>?): ElementType? {
        // Returns null for a null or empty map; that null is what lets the numbered random slots
        // fall back to the general chance map.
        if (probabilityMap.isNullOrEmpty()) return null
        // The weighted draw is done by GameConfig.randomWeightedKey on the map; the key it returns
        // is then resolved through the same lookup as a directly coded cell.
        val key = GameConfig.randomWeightedKey(probabilityMap as Map<String?, Int?>?)
        return ElementType.getElementType(key as String)
    }

    // Parses "type:chance,type:chance" into a map of chances
    @JvmStatic
    fun parseChanceMap(probability: String): HashMap<String, Int> {
        // Keys are element codes and values are integer weights. A repeated key keeps the chance
        // from its last occurrence, because each put replaces the earlier entry.
        val probabilityMap = HashMap<String, Int>()
        // Trailing empty pieces are dropped, so "a:1,b:2," yields two parts and an empty string
        // yields no parts, which gives an empty map.
        val parts = probability.split(",").dropLastWhile { it.isEmpty() }
        for (part in parts) {
            // Each part must contain a colon. A part such as "a" has no index 1 and throws
            // IndexOutOfBoundsException, and a chance such as "x" throws NumberFormatException;
            // neither is caught here.
            val elementChance = part.split(":")
            // Trimming removes spaces and control characters around both halves, so " a : 3 , b:1"
            // parses to a=3 and b=1.
            probabilityMap[elementChance[0].trim { it <= ' ' }] = elementChance[1].trim { it <= ' ' }.toInt()
        }
        // A fresh HashMap is returned on every call, so callers can change it without touching any
        // shared state.
        return probabilityMap
    }
}
