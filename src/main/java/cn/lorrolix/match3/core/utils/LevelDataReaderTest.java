/*
 * Loads numbered levels one at a time and prints lists of the level numbers that match a
 * condition, mostly to standard output. printAllWrongLevels is the main check. For each level it
 * records which host, producer, random and boss cells exist. It then tests every target against
 * the spawn chances and those cells. After that it runs a fixed series of configuration checks,
 * and only the first failing check is kept as the level's reason. The other print methods each
 * scan a fixed range of levels for one element, layer, property or target. Every method is static
 * and no state is kept between calls. All methods share getLevelDataDefine for loading, and
 * several share hasSpawnChance and isOKRandomChanceColor for their tests.
 */
package cn.lorrolix.match3.core.utils;

import cn.lorrolix.match3.core.entity.LevelDataDefinition;
import cn.lorrolix.match3.core.entity.TargetPair;
import cn.lorrolix.match3.core.enums.ElementType;
import cn.lorrolix.match3.core.enums.TargetType;
import app.magic.factory.ElementFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds only static methods and no fields, so each report builds its own lists from scratch, and
 * the methods can be called in any order.
 */
public class LevelDataReaderTest {
    /**
     * Runs the full check over levels 1 through 2300 with a new parser and returns the
     * level-to-reason map that the ranged overload builds.
     */
    public static Map<Integer, String> printAllWrongLevels() {
        return printAllWrongLevels(1, 2300, new LevelDataParser());
    }

    /**
     * Checks each level from start to end inclusive and returns a map from level number to the
     * reason for the first check it failed; levels that pass every check are absent. The checks
     * run in a fixed order. Once a level is flagged, each later check is skipped by the
     * temp.contains guard, so a level never gets two reasons. If start is greater than end, only
     * the headers print and an empty map is returned.
     */
    public static Map<Integer, String> printAllWrongLevels(int start, int end,
                                                           LevelDataParser finalArchiveLevelDataParser) {
        System.out.println("=============================================");
        // Holds flagged level numbers in the order they were found. It drives the contains guards
        // that keep one reason per level, and it gives the printout its ascending order, which the
        // returned HashMap does not have.
        ArrayList<Integer> temp = new ArrayList<Integer>();
        HashMap<Integer, String> map = new HashMap<Integer, String>();
        // Target types that may carry a count without any spawn source; a target whose type is in
        // this list never reaches the flag in the final else branch of the target checks.
        ArrayList<String> simpleTargetTypes = new ArrayList<String>();
        simpleTargetTypes.add("A");
        simpleTargetTypes.add("B");
        simpleTargetTypes.add("C");
        simpleTargetTypes.add("D");
        simpleTargetTypes.add("E");
        simpleTargetTypes.add("F");
        simpleTargetTypes.add(TargetType.HV.code);

        // Every check reads only this level's definition, and all flags are declared inside the
        // loop, so nothing carries from one level to the next.
        for (int i = start; i <= end; i++) {
            LevelDataDefinition levelDataDefine = getLevelDataDefine(i);
            List<TargetPair> targetTypes = levelDataDefine.getPassCondition().getTargets();
            Map<String, Integer> elementChance = levelDataDefine.getElementChance();
            // These randomChance values are null when the level lacks the property; the No
            // RandomChance check and the random colour checks below depend on that null.
            String randomChance1 = levelDataDefine.getProperty("randomChance1");
            String randomChance2 = levelDataDefine.getProperty("randomChance2");
            String randomChance3 = levelDataDefine.getProperty("randomChance3");
            String randomChance4 = levelDataDefine.getProperty("randomChance4");
            // Each colour property pairs with the randomChance property of the same slot number,
            // and only the slot checks near the end of the loop read them.
            String randomChance1Colors = levelDataDefine.getProperty("randomChance1_colors");
            String randomChance2Colors = levelDataDefine.getProperty("randomChance2_colors");
            String randomChance3Colors = levelDataDefine.getProperty("randomChance3_colors");
            String randomChance4Colors = levelDataDefine.getProperty("randomChance4_colors");

            // ===check
            boolean fewKinds = elementChance.size() == 0;
            // Integer mean of the base weights. For A:1, B:1, C:1, D:30 the sum 33 divided by 4
            // gives 8, and D at 30 is at least 24, so hasWrongChance is set. A single weight such
            // as A:10 gives a mean of 10, and 10 is never at least 30. If every weight is 0, the
            // mean is 0 and 0 >= 0 sets the flag.
            int avgChance = getAvgChance(elementChance);
            boolean hasWrongChance = false;
            // Stops at the first weight reaching three times the mean; key order does not matter
            // because any one such weight is enough.
            for (String key : elementChance.keySet()) {
                if (elementChance.get(key) >= avgChance * 3) {
                    // 有一个元素的概率超出所有元素的平均元素3倍以上
                    hasWrongChance = true;
                    break;
                }
            }

            boolean hasBigGoal = false;
            for (TargetPair targetType : targetTypes) {
                // Strictly above 150: a count of 151 sets hasBigGoal, while 150 does not.
                if (targetType.targetCount > 150) {
                    hasBigGoal = true;
                    break;
                }
            }

            // hasBasic and hasMagic, together with the four random flags, decide the later check
            // that needs at least one of them set.
            boolean hasBasic = false;
            boolean hasMagic = false;
            // 物体
            boolean hasStart = false;
            boolean hasSoap = false;
            boolean hasBall = false;
            // 生产者
            boolean hasHive = false;
            boolean hasAnimalProducer = false;
            boolean hasBubbleProducer = false;
            boolean hasEggProducer = false;
            boolean hasBread = false;
            // 随机
            boolean hasRandom1 = false;
            boolean hasRandom2 = false;
            boolean hasRandom3 = false;
            boolean hasRandom4 = false;
            // boss
            boolean hasBoss = false;
            boolean hasBoss2 = false;
            boolean hasBossTarget = false;
            boolean hasBoss2Target = false;
            // Visits every cell, with rows by y and columns by x, and reads three layers per cell;
            // the null tests below let cells with no value in a layer pass without setting any
            // flag.
            for (int y = 0; y < levelDataDefine.getSizeY(); y++) {
                for (int x = 0; x < levelDataDefine.getSizeX(); x++) {
                    String startPoint = levelDataDefine.getLayerValue(x, y, "startPoints");
                    String endPoint = levelDataDefine.getLayerValue(x, y, "endPoints");
                    String element = levelDataDefine.getLayerValue(x, y, "elements");

                    // A single START cell anywhere on the board is enough for hasStart, which the
                    // no start check needs.
                    if (startPoint != null && "START".equals(startPoint)) {
                        hasStart = true;
                    }

                    if (endPoint != null) {
                        if (!"END".equals(endPoint) && !"B_THROUGH".equals(endPoint)) {

                        }
                    }

                    // Only cells with a value in the elements layer can set the host, producer,
                    // random, boss or special flags.
                    if (element != null) {
                        // The chain is exclusive, so each cell takes at most one branch. A
                        // bubble producer cell matches this first branch, so it counts as a host
                        // for bubble targets.
                        if (ElementType.soap.code.equals(element) || ElementType.bubbleProducer.code.equals(element)) {
                            hasSoap = true;
                            if (ElementType.bubbleProducer.code.equals(element)) {
                                hasBubbleProducer = true;
                            }
                        } else if (ElementType.ballProducerL.code.equals(element)
                                || ElementType.ballProducerR.code.equals(element)) {
                            // Either facing of the ball producer counts as the host that a ball
                            // target needs.
                            hasBall = true;
                        } else if (ElementType.hive.code.equals(element) || ElementType.hiveA.code.equals(element)
                                || ElementType.hiveB.code.equals(element) || ElementType.hiveC.code.equals(element)
                                || ElementType.hiveD.code.equals(element) || ElementType.hiveE.code.equals(element)
                                || ElementType.hiveF.code.equals(element)) {
                            // Any of the hive codes, lettered or not, counts as the host that a
                            // bee target needs.
                            hasHive = true;
                        } else if (ElementType.eggProducer.code.equals(element)) {
                            // The egg producer is the board source that a chick target falls back
                            // on when no egg or bird code has a weight.
                            hasEggProducer = true;
                        } else if (ElementType.animalProducer.code.equals(element)) {
                            // The animal producer is the board source that a toys target falls
                            // back on when no animal code has a weight.
                            hasAnimalProducer = true;
                        } else if (ElementType.bubbleProducer.code.equals(element)) {
                            hasBubbleProducer = true;
                        } else if (ElementType.breadMachine.code.equals(element)) {
                            // 有面包工坊
                            hasBread = true;
                        } else if (ElementType.random1.code.equals(element)) {
                            // 随机
                            hasRandom1 = true;
                        } else if (ElementType.random2.code.equals(element)) {
                            hasRandom2 = true;
                        } else if (ElementType.random3.code.equals(element)) {
                            hasRandom3 = true;
                        } else if (ElementType.random4.code.equals(element)) {
                            hasRandom4 = true;
                        } else if (ElementType.boss.code.equals(element)) {
                            // boss层
                            hasBoss = true;
                        } else if (ElementType.boss2.code.equals(element)) {
                            // Boss cells are matched against boss targets in the last check:
                            // hasBoss pairs with hasBossTarget, and hasBoss2 pairs with
                            // hasBoss2Target.
                            hasBoss2 = true;
                        } else if (ElementType.horizontal.code.equals(element) || ElementType.vertical.code.equals(element)
                                || ElementType.bomb.code.equals(element) || ElementType.helper.code.equals(element)
                                || ElementType.sameA.code.equals(element) || ElementType.sameB.code.equals(element)
                                || ElementType.sameC.code.equals(element) || ElementType.sameD.code.equals(element)
                                || ElementType.sameE.code.equals(element) || ElementType.sameF.code.equals(element)) {
                            // 有特效
                            hasMagic = true;
                        }
                        // Runs for every non-null element after the else-if chain, so one cell can
                        // set hasBasic as well as a flag above. It is a substring test on the
                        // literal. A one-character code from the literal passes, and so does a
                        // longer code made of consecutive characters of it, such as BC. A code
                        // with any other character fails.
                        if ("ABCDEF@".contains(element)) {
                            hasBasic = true;
                        }
                    }
                }
            }

            // Walks the pass-condition targets in order; the first failing target records the
            // level and breaks out of this loop, so later targets of that level are not examined.
            for (TargetPair target : targetTypes) {
                String targetType = target.type;
                int targetCount = target.targetCount;
                // Starting point: a positive weight for the target's own type code, in the base
                // chances or in any spawnChance property, counts as a source. The branches below
                // can only set this to true, never clear it.
                boolean hasTargetType = hasSpawnChance(levelDataDefine, targetType);

                // For these target types, the source may be any of a set of related element codes
                // rather than the type code itself. For example, a chick target is satisfied when
                // only birdC has a positive weight.
                if (targetType.equals(TargetType.chick.code)) {
                    if (hasSpawnChance(levelDataDefine, ElementType.egg2.code)
                            || hasSpawnChance(levelDataDefine, ElementType.egg3.code)
                            || hasSpawnChance(levelDataDefine, ElementType.egg4.code)
                            || hasSpawnChance(levelDataDefine, ElementType.birdA.code)
                            || hasSpawnChance(levelDataDefine, ElementType.birdB.code)
                            || hasSpawnChance(levelDataDefine, ElementType.birdC.code)
                            || hasSpawnChance(levelDataDefine, ElementType.birdD.code)
                            || hasSpawnChance(levelDataDefine, ElementType.birdE.code)
                            || hasSpawnChance(levelDataDefine, ElementType.birdF.code)) {
                        hasTargetType = true;
                    }
                } else if (targetType.equals(TargetType.toys.code)) {
                    // For a toys target, a positive weight for any of the seven animal codes
                    // counts as a source.
                    if (hasSpawnChance(levelDataDefine, ElementType.animal1.code)
                            || hasSpawnChance(levelDataDefine, ElementType.animal2.code)
                            || hasSpawnChance(levelDataDefine, ElementType.animal3.code)
                            || hasSpawnChance(levelDataDefine, ElementType.animal4.code)
                            || hasSpawnChance(levelDataDefine, ElementType.animal5.code)
                            || hasSpawnChance(levelDataDefine, ElementType.animal6.code)
                            || hasSpawnChance(levelDataDefine, ElementType.animal7.code)) {
                        hasTargetType = true;
                    }
                } else if (targetType.equals(TargetType.diamond.code)) {
                    // For a diamond target, any of the three diamond element codes with a positive
                    // weight is enough.
                    if (hasSpawnChance(levelDataDefine, ElementType.diamond.code)
                            || hasSpawnChance(levelDataDefine, ElementType.diamond2.code)
                            || hasSpawnChance(levelDataDefine, ElementType.diamond3.code)) {
                        hasTargetType = true;
                    }
                } else if (targetType.equals(TargetType.typeBucket.code)) {
                    // For a bucket target, any one of the six lettered bucket codes with a
                    // positive weight is enough.
                    if (hasSpawnChance(levelDataDefine, ElementType.bucketA.code)
                            || hasSpawnChance(levelDataDefine, ElementType.bucketB.code)
                            || hasSpawnChance(levelDataDefine, ElementType.bucketC.code)
                            || hasSpawnChance(levelDataDefine, ElementType.bucketD.code)
                            || hasSpawnChance(levelDataDefine, ElementType.bucketE.code)
                            || hasSpawnChance(levelDataDefine, ElementType.bucketF.code)) {
                        hasTargetType = true;
                    }
                } else if (targetType.equals(TargetType.drink.code)) {
                    // For a drink target, a weight on the fridge code in either its open or closed
                    // form is enough.
                    if (hasSpawnChance(levelDataDefine, ElementType.fridgeOpen.code)
                            || hasSpawnChance(levelDataDefine, ElementType.fridgeClosed.code)) {
                        hasTargetType = true;
                    }
                } else if (targetType.equals(TargetType.jamJar.code)) {
                    // For a jam jar target, only the union jar code is checked as an extra source.
                    if (hasSpawnChance(levelDataDefine, ElementType.unionJar.code)) {
                        hasTargetType = true;
                    }
                } else if (targetType.equals(TargetType.mushroom.code)) {
                    // For a mushroom target, any one of the six lettered mushroom codes with a
                    // positive weight is enough.
                    if (hasSpawnChance(levelDataDefine, ElementType.mushroomA.code)
                            || hasSpawnChance(levelDataDefine, ElementType.mushroomB.code)
                            || hasSpawnChance(levelDataDefine, ElementType.mushroomC.code)
                            || hasSpawnChance(levelDataDefine, ElementType.mushroomD.code)
                            || hasSpawnChance(levelDataDefine, ElementType.mushroomE.code)
                            || hasSpawnChance(levelDataDefine, ElementType.mushroomF.code)) {
                        hasTargetType = true;
                    }
                } else if (targetType.equals(TargetType.dynamic.code)) {
                    if (hasSpawnChance(levelDataDefine, ElementType.dynamic.code)) {
                        hasTargetType = true;
                    }
                } else if (targetType.equals(TargetType.doubleColor.code)) {
                    if (hasSpawnChance(levelDataDefine, ElementType.doubleColor.code)) {
                        hasTargetType = true;
                    }
                } else if (targetType.equals(TargetType.boss.code)) {
                    // Boss targets only record that the level asks for them; hasTargetType keeps
                    // its value from above, and the boss cells are compared with these flags in
                    // the last check.
                    hasBossTarget = true;
                } else if (targetType.equals(TargetType.boss2.code)) {
                    hasBoss2Target = true;
                }

                // 目标类型
                if (targetCount != 0 && !hasTargetType) {
                    if (targetType.equals(TargetType.bubble.code)) {
                        // -----------------------------------------检查目标===========================
                        // 需要泡泡其宿主elementType::soap=气泡
                        if (!hasSoap) {
                            temp.add(i);
                            map.put(i, "type=" + target.type + ", targetCoun=" + targetCount
                                    + ",currCount=0,====" + getMultiChance(levelDataDefine));
                            // break leaves the target loop, not the level loop; the later checks
                            // for this level still run but are skipped by their contains guards.
                            break;
                        }
                    } else if (targetType.equals(TargetType.bee.code)) {
                        if (!hasHive) {
                            temp.add(i);
                            map.put(i, "type=" + target.type + ", targetCoun=" + targetCount
                                    + ",currCount=0,====" + getMultiChance(levelDataDefine));
                            break;
                        }
                    } else if (targetType.equals(ElementType.ball.code)) {
                        if (!hasBall) {
                            temp.add(i);
                            map.put(i, "type=" + target.type + ", targetCoun=" + targetCount
                                    + ",currCount=0,====" + getMultiChance(levelDataDefine));
                            break;
                        }
                    } else if (targetType.equals(TargetType.chick.code)) {
                        // Reached only when no egg or bird code had a positive weight, so the egg
                        // producer cell is the last possible source.
                        if (!hasEggProducer) {
                            temp.add(i);
                            map.put(i, "type=" + target.type + ", targetCoun=" + targetCount
                                    + ",currCount=0,====" + getMultiChance(levelDataDefine));
                            break;
                        }
                    } else if (targetType.equals(TargetType.toys.code)) {
                        // Reached only when no animal code had a positive weight, so the animal
                        // producer cell is the last possible source.
                        if (!hasAnimalProducer) {
                            temp.add(i);
                            map.put(i, "type=" + target.type + ", targetCoun=" + targetCount
                                    + ",currCount=0,====" + getMultiChance(levelDataDefine));
                            break;
                        }
                    } else  if (targetType.equals(TargetType.bread.code)) {
                        // A bread target has no related spawn codes above, so only its own code's
                        // weight or a bread machine cell can satisfy it.
                        if (!hasBread) {
                            temp.add(i);
                            map.put(i, "type=" + target.type + ", targetCoun=" + targetCount
                                    + ",currCount=0,====" + getMultiChance(levelDataDefine));
                            break;
                        }

                    } else {
                        // 简单目标不检查
                        if (!simpleTargetTypes.contains(targetType)) {
                            // Diamond, bucket, drink, jam jar, mushroom, dynamic, double colour
                            // and boss targets land here when none of their sources had a weight.
                            // They are flagged unless their code appears in simpleTargetTypes.
                            temp.add(i);
                            map.put(i, "type=" + target.type + ", targetCount=" + targetCount
                                    + ",currCount=0," + "====" + getMultiChance(levelDataDefine));
                            break;
                        }
                    }

                }
            }

            // Each later block starts with this guard, so the first failing check wins and map.put
            // never overwrites an earlier reason.
            if (!temp.contains(i)) {
                // 有基本元素，才有消除
                if (!hasBasic && !hasMagic && !hasRandom1 && !hasRandom2 && !hasRandom3 && !hasRandom4) {
                    temp.add(i);
                    map.put(i, "!hasBasic && !hasMagic && !hasRandom");
                }
            }

            if (!temp.contains(i)) {
                // Set only when the base chance map is empty; that same empty map made
                // getAvgChance return 0 without flagging hasWrongChance.
                if (fewKinds) {
                    temp.add(i);
                    map.put(i, "too Few Kinds");
                }
            }

            if (!temp.contains(i)) {
                // The default partner must be a substring of ABCDE and also a key of the candidate
                // partner map. For example, default C with candidates {A:2, C:1} passes, while
                // default C with candidates {A:2} is flagged.
                if (!"ABCDE".contains(levelDataDefine.getDefaultPartner())
                        || levelDataDefine.getCandidatePartners().containsKey(levelDataDefine.getDefaultPartner()) == false) {
                    temp.add(i);
                    map.put(i, "Wrong Partner");
                }
            }

            // Partner候选数量 Wrong Partner
            if (!temp.contains(i)) {
                // Every candidate needs a positive count and a key inside ABCDE; for example,
                // {A:2, B:0} is flagged because of B, and the loop breaks on the first bad entry
                // it meets.
                for (String key : levelDataDefine.getCandidatePartners().keySet()) {
                    int count = levelDataDefine.getCandidatePartners().get(key);
                    if (count <= 0 || !"ABCDE".contains(key)) {
                        temp.add(i);
                        map.put(i, "Wrong Partner, count<=0 or Wrong Partner");
                        break;
                    }
                }
            }

            if (!temp.contains(i)) {
                // Uses the flag computed from the targets before the cell scan, so it ranks below
                // the target, partner and start-free checks only in reporting order.
                if (hasBigGoal) {
                    temp.add(i);
                    map.put(i, "goal Too Big");
                }
            }

            if (!temp.contains(i)) {
                if (!hasStart) {
                    temp.add(i);
                    map.put(i, "no start");
                }
            }

            if (!temp.contains(i)) {
                if (hasWrongChance) {
                    // 元素概率过于悬殊
                    temp.add(i);
                    // The raw chance string is printed with the reason, so the skewed weights can
                    // be read directly from the report.
                    map.put(i, "hasWrongChance, " + levelDataDefine.getOriginalInfo().getChance());
                }
            }

            if (!temp.contains(i)) {
                // A random cell of kind N needs the matching randomChanceN property. For example,
                // a level with random2 cells and only randomChance1 set is flagged.
                if ((hasRandom1 && randomChance1 == null) || (hasRandom2 && randomChance2 == null)
                        || (hasRandom3 && randomChance3 == null) || (hasRandom4 && randomChance4 == null)) {
                    // 有随机元素没配randomChance
                    temp.add(i);
                    map.put(i, "No RandomChance");
                }
            }

            // Flags a level only when all of these hold: its targets include toys, its original
            // target text lacks toys:all, and it has any of the four producer or host flags or a
            // positive weight for an animal code. Whenever toys:all appears in the target text,
            // the level passes this check.
            if(!temp.contains(i)) {
                //目标含有小动物，且有制造者
                if (levelDataDefine.getPassCondition().hasTarget(TargetType.toys.code)
                        && !levelDataDefine.getOriginalInfo().getTarget().contains("toys:all")
                        && (hasBubbleProducer || hasHive || hasAnimalProducer || hasEggProducer
                        || hasSpawnChance(levelDataDefine, ElementType.animal1.code)
                        || hasSpawnChance(levelDataDefine, ElementType.animal2.code)
                        || hasSpawnChance(levelDataDefine, ElementType.animal3.code)
                        || hasSpawnChance(levelDataDefine, ElementType.animal4.code)
                        || hasSpawnChance(levelDataDefine, ElementType.animal5.code)
                        || hasSpawnChance(levelDataDefine, ElementType.animal6.code)
                        || hasSpawnChance(levelDataDefine, ElementType.animal7.code)
                )) {
                    temp.add(i);
                    map.put(i, "可能小动物到不了地");
                }
            }

            // ---previewColors检查
            if (!temp.contains(i)) {
                // Applies only when randomChance1 contains the dynamic code as a substring. Its
                // colour property must then pass isOKRandomChanceColor, so a missing property or a
                // value without a comma flags the level.
                if (randomChance1 != null && randomChance1.contains(ElementType.dynamic.code) &&
                        !isOKRandomChanceColor(randomChance1Colors)) {
                    temp.add(i);
                    map.put(i, "wrong random colors");
                }
            }

            if (!temp.contains(i)) {
                // Same rule for slot 2, with its own reason text so the report shows which slot
                // failed; slots 3 and 4 follow the same pattern.
                if (randomChance2 != null && randomChance2.contains(ElementType.dynamic.code) &&
                        !isOKRandomChanceColor(randomChance2Colors)) {
                    temp.add(i);
                    map.put(i, "wrong random colors 2");
                }
            }

            if (!temp.contains(i)) {
                if (randomChance3 != null && randomChance3.contains(ElementType.dynamic.code) &&
                        !isOKRandomChanceColor(randomChance3Colors)) {
                    temp.add(i);
                    map.put(i, "wrong random colors 3");
                }
            }

            if (!temp.contains(i)) {
                if (randomChance4 != null && randomChance4.contains(ElementType.dynamic.code) &&
                        !isOKRandomChanceColor(randomChance4Colors)) {
                    temp.add(i);
                    map.put(i, "wrong random colors 4");
                }
            }

            // 有boss　有目标
            if (!temp.contains(i)){
                // && binds tighter than ||, so this reads as (hasBoss && !hasBossTarget) ||
                // (hasBoss2 && !hasBoss2Target). A boss cell of either kind without its matching
                // target flags the level, while a boss target without a boss cell passes.
                if (hasBoss && !hasBossTarget || hasBoss2 &&!hasBoss2Target){
                    temp.add(i);
                    map.put(i, "hasBoss && !hasBossTarget ");
                }
            }

        }

        // temp holds each flagged level once, in ascending order, so the loop below prints one
        // line per level with its single reason.
        System.out.println("printAllWrongLevels() - " + temp);
        System.out.println("printAllWrongLevels() - size=" + temp.size()
                + "=============================================");
        for (Integer level : temp) {
            String string = map.get(level);
            System.out.println(level + ":" + string);
        }
        // Keys are level numbers and values are reason texts; HashMap iteration order is
        // unspecified, so callers that need order should sort the keys.
        return map;
    }

    /**
     * 元素种类多于3且没有特殊层、特殊目标和特殊元素的关卡
     */
    public static void printPKLevels() {
        System.out.println("=============================================");
        ArrayList<Integer> temp = new ArrayList<Integer>();

        // Only levels 1 to 1000 are scanned here, unlike the other scans, which run to 2300.
        for (int i = 1; i <= 1000; i++) {
            LevelDataDefinition levelDataDefine = getLevelDataDefine(i);
            // Needs more than three base chance entries and neither a bubbles nor a locks layer;
            // the nested ifs then reject seven target types, so a level reaches the cell scan only
            // if it has none of them.
            if (levelDataDefine.getElementChance().size() > 3 && !levelDataDefine.hasLayer("bubbles")
                    && !levelDataDefine.hasLayer("locks")) {
                if (!levelDataDefine.getPassCondition().hasTarget(TargetType.bubble.code)) {
                    if (!levelDataDefine.getPassCondition().hasTarget(TargetType.toys.code)) {
                        if (!levelDataDefine.getPassCondition().hasTarget(TargetType.lifebuoy.code)) {
                            if (!levelDataDefine.getPassCondition().hasTarget(TargetType.home.code)) {
                                if (!levelDataDefine.getPassCondition().hasTarget(TargetType.bigAnimal.code)) {
                                    if (!levelDataDefine.getPassCondition().hasTarget(TargetType.chick.code)) {
                                        if (!levelDataDefine.getPassCondition().hasTarget(TargetType.diamond.code)) {
                                            // Cleared by the first cell holding soap, big stone,
                                            // big animal, boss, little boss or union jar.
                                            boolean add = true;
                                            for (int y = 0; y < levelDataDefine.getSizeY(); y++) {
                                                // The inner break only leaves the x loop; this test
                                                // then ends the y loop, so the scan stops at the
                                                // first rejecting cell.
                                                if(!add){
                                                    break;
                                                }
                                                for (int x = 0; x < levelDataDefine.getSizeX(); x++) {
                                                    if(!add){
                                                        break;
                                                    }
                                                    String element = levelDataDefine.getLayerValue(x, y, "elements");
                                                    // equals is called on the constant code, so a null
                                                    // element simply fails every test and the scan moves
                                                    // on.
                                                    if (ElementType.soap.code.equals(element)) {
                                                        // 非物品关卡
                                                        add = false;
                                                        break;
                                                    } else if (ElementType.bigStone.code.equals(element)) {
                                                        add = false;
                                                        break;
                                                    } else if (ElementType.bigAnimal.code.equals(element)) {
                                                        add = false;
                                                        break;
                                                    } else if (ElementType.boss.code.equals(element)) {
                                                        add = false;
                                                        break;
                                                    } else if (ElementType.littleBoss.code.equals(element)) {
                                                        add = false;
                                                        break;
                                                    } else if (ElementType.unionJar.code.equals(element)) {
                                                        add = false;
                                                        break;
                                                    }
                                                }
                                            }
                                            // Levels with no rejecting cell are listed, including
                                            // those whose grid has no cells at all.
                                            if (add) {
                                                temp.add(i);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        System.out.println("printPKLevels() - " + temp);
        System.out.println("printPKLevels() - size=" + temp.size()
                + "=============================================");
    }

    /**
     * 7x7以上且目标不超过2个的关卡
     */
    public static void printConvert2HomeLevels() {
        System.out.println("=============================================");
        ArrayList<Integer> temp = new ArrayList<Integer>();

        // Keeps each listed level's chance and target strings for the per-level lines printed
        // after the list.
        HashMap<Integer, String> map = new HashMap<Integer, String>();

        // Starts at 601, so earlier levels are never listed by this report.
        for (int i = 601; i <= 2300; i++) {
            LevelDataDefinition levelDataDefine = getLevelDataDefine(i);
            // Both sides must be at least 7, so a 7x6 level is skipped. Then a level with 0, 1 or
            // 2 pass-condition targets is listed.
            if (levelDataDefine.getSizeX() >= 7 && levelDataDefine.getSizeY() >= 7) {
                if (levelDataDefine.getPassCondition().getTargets().size() <= 2) {
                    temp.add(i);
                    map.put(i, levelDataDefine.getOriginalInfo().getChance() + ",targets="
                            + levelDataDefine.getOriginalInfo().getTarget());
                }
            }
        }
        System.out.println("printConvert2HomeLevels() - " + temp);
        System.out.println("printConvert2HomeLevels() - size=" + temp.size()
                + "=============================================");
        for (Integer level : temp) {
            String string = map.get(level);
            System.out.println(level + ":" + string);
        }

    }

    /**
     * 打印目标有toy的关卡
     */
    public static void printToyTargetLevels() {
        System.out.println("=============================================");
        ArrayList<Integer> temp = new ArrayList<Integer>();

        for (int i = 1; i <= 2300; i++) {
            LevelDataDefinition levelDataDefine = getLevelDataDefine(i);
            // Uses the pass condition's hasTarget, so any toys target lists the level, whatever
            // its count.
            if (levelDataDefine.getPassCondition().hasTarget(TargetType.toys.code)) {
                temp.add(i);
            }
        }
        System.out.println("printToyTargetLevels() - " + temp);
        System.out.println("printToyTargetLevels() - size=" + temp.size()
                + "=============================================");
    }

    /**
     * 打印unionCovering关卡
     */
    public static void printUnionCoveringLevels() {
        System.out.println("=============================================");
        ArrayList<Integer> temp = new ArrayList<Integer>();

        // Only levels 2001 to 2300 are checked for an unionCoverings layer.
        for (int i = 2001; i <= 2300; i++) {
            LevelDataDefinition levelDataDefine = getLevelDataDefine(i);
            if (levelDataDefine.hasLayer("unionCoverings")) {
                temp.add(i);
            }
        }
        System.out.println("printUnionCoveringLevels的关卡:" + temp);
        System.out.println("printUnionCoveringLevels的关卡 - size=" + temp.size()
                + "=============================================");
    }

    /**
     * Lists every level from 1 to 2300 that has at least one hiveB cell in its elements layer.
     */
    public static void printHiveBLevels() {
        System.out.println("=============================================");
        ArrayList<Integer> temp = new ArrayList<Integer>();

        for (int i = 1; i <= 2300; i++) {
            LevelDataDefinition levelDataDefine = getLevelDataDefine(i);
            boolean add = false;
            // The labelled break leaves both loops at the first matching cell, so a level is added
            // once no matter how many such cells it has.
            back: for (int y = 0; y < levelDataDefine.getSizeY(); y++) {
                for (int x = 0; x < levelDataDefine.getSizeX(); x++) {
                    String element = levelDataDefine.getLayerValue(x, y, "elements");
                    if (ElementType.hiveB.code.equals(element)) {
                        add = true;
                        break back;
                    }
                }
            }
            if (add) {
                temp.add(i);
            }
        }
        System.out.println("printHiveBLevels的关卡:" + temp);
        System.out.println("printHiveBLevels的关卡 - size=" + temp.size()
                + "=============================================");
    }

    /**
     * Same scan as printHiveBLevels, but matching the dynamic element code.
     */
    public static void printDynamicLevels() {
        System.out.println("=============================================");
        ArrayList<Integer> temp = new ArrayList<Integer>();

        for (int i = 1; i <= 2300; i++) {
            LevelDataDefinition levelDataDefine = getLevelDataDefine(i);
            boolean add = false;
            back: for (int y = 0; y < levelDataDefine.getSizeY(); y++) {
                for (int x = 0; x < levelDataDefine.getSizeX(); x++) {
                    String element = levelDataDefine.getLayerValue(x, y, "elements");
                    if (ElementType.dynamic.code.equals(element)) {
                        add = true;
                        break back;
                    }
                }
            }
            if (add) {
                temp.add(i);
            }
        }
        System.out.println("printDynamicLevels的关卡:" + temp);
        System.out.println("printDynamicLevels的关卡 - size=" + temp.size()
                + "=============================================");
    }

    /**
     * Lists levels with at least one cell holding any of the four direct codes.
     */
    public static void printDirectLevels() {
        System.out.println("=============================================");
        ArrayList<Integer> temp = new ArrayList<Integer>();

        for (int i = 1; i <= 2300; i++) {
            LevelDataDefinition levelDataDefine = getLevelDataDefine(i);
            boolean add = false;
            back: for (int y = 0; y < levelDataDefine.getSizeY(); y++) {
                for (int x = 0; x < levelDataDefine.getSizeX(); x++) {
                    String element = levelDataDefine.getLayerValue(x, y, "elements");
                    // Any one of the four codes on any cell is enough, and the labelled break
                    // stops at the first hit.
                    if (ElementType.directT.code.equals(element) ||
                            ElementType.directB.code.equals(element) ||
                            ElementType.directL.code.equals(element) ||
                            ElementType.directR.code.equals(element)) {
                        add = true;
                        break back;
                    }
                }
            }
            if (add) {
                temp.add(i);
            }
        }
        System.out.println("printDynamicLevels的关卡:" + temp);
        System.out.println("printDynamicLevels的关卡 - size=" + temp.size()
                + "=============================================");
    }

    /**
     * Lists levels with at least one spaceHolder cell in the elements layer.
     */
    public static void printSpaceHolderLevels() {
        System.out.println("=============================================");
        ArrayList<Integer> temp = new ArrayList<Integer>();

        for (int i = 1; i <= 2300; i++) {
            LevelDataDefinition levelDataDefine = getLevelDataDefine(i);
            boolean add = false;
            back: for (int y = 0; y < levelDataDefine.getSizeY(); y++) {
                for (int x = 0; x < levelDataDefine.getSizeX(); x++) {
                    String element = levelDataDefine.getLayerValue(x, y, "elements");
                    if (ElementType.spaceHolder.code.equals(element)) {
                        add = true;
                        break back;
                    }
                }
            }
            if (add) {
                temp.add(i);
            }
        }
        System.out.println("printSpaceHolderLevels的关卡:" + temp);
        System.out.println("printSpaceHolderLevels的关卡 - size=" + temp.size()
                + "=============================================");
    }

    /**
     * Lists levels with at least one cell holding any lettered cokeMachine code.
     */
    public static void printCokeMachineLevels() {
        System.out.println("=============================================");
        ArrayList<Integer> temp = new ArrayList<Integer>();

        for (int i = 1; i <= 2300; i++) {
            LevelDataDefinition levelDataDefine = getLevelDataDefine(i);
            boolean add = false;
            back: for (int y = 0; y < levelDataDefine.getSizeY(); y++) {
                for (int x = 0; x < levelDataDefine.getSizeX(); x++) {
                    String element = levelDataDefine.getLayerValue(x, y, "elements");
                    if (ElementType.cokeMachineA.code.equals(element) ||
                            ElementType.cokeMachineB.code.equals(element) ||
                            ElementType.cokeMachineC.code.equals(element) ||
                            ElementType.cokeMachineD.code.equals(element) ||
                            ElementType.cokeMachineE.code.equals(element) ||
                            ElementType.cokeMachineF.code.equals(element)) {
                        add = true;
                        break back;
                    }
                }
            }
            if (add) {
                temp.add(i);
            }
        }
        System.out.println("printCokeMachineLevels的关卡:" + temp);
        System.out.println("printCokeMachineLevels的关卡 - size=" + temp.size()
                + "=============================================");
    }

    /**
     * Sorts levels with spawn chance conditions into two lists according to the level number.
     */
    public static void printSpawnChanceConditionLevels() {
        System.out.println("=============================================");
        ArrayList<Integer> temp1 = new ArrayList<Integer>();
        ArrayList<Integer> temp2 = new ArrayList<Integer>();

        for (int i = 1; i <= 2300; i++) {
            LevelDataDefinition levelDataDefine = getLevelDataDefine(i);
            String value = levelDataDefine.getProperty("spawnChance_condition");
            String value2 = levelDataDefine.getProperty("spawnChance2_condition");
            String value3 = levelDataDefine.getProperty("spawnChance3_condition");
            String value4 = levelDataDefine.getProperty("spawnChance4_condition");
            // A level qualifies if any of the four condition properties exists, whatever its
            // value. Qualifying levels are split by whether the number is a multiple of 5, so 10
            // goes to temp2 and 11 to temp1.
            if (value != null || value2 != null || value3 != null || value4 != null) {
                if (i % 5 != 0) {
                    temp1.add(i);
                } else {
                    // 5的倍数
                    temp2.add(i);
                }
            }
        }
        System.out.println("printSpawnChanceConditionLevels的关卡1:" + temp1);
        System.out.println("printSpawnChanceConditionLevels的关卡2:" + temp2);
        System.out.println("printSpawnChanceConditionLevels的关卡1 - size=" + temp1.size()
                + "=============================================");
        System.out.println("printSpawnChanceConditionLevels的关卡2 - size=" + temp2.size()
                + "=============================================");
    }

    /**
     * Lists levels that have at least one of the four spawnChance properties, leaving out
     * multiples of 5.
     */
    public static void printSpawnChanceLevels() {
        System.out.println("=============================================");
        ArrayList<Integer> temp = new ArrayList<Integer>();

        for (int i = 1; i <= 2300; i++) {
            LevelDataDefinition levelDataDefine = getLevelDataDefine(i);
            String value = levelDataDefine.getProperty("spawnChance");
            String value2 = levelDataDefine.getProperty("spawnChance2");
            String value3 = levelDataDefine.getProperty("spawnChance3");
            String value4 = levelDataDefine.getProperty("spawnChance4");
            // Multiples of 5 are excluded before the properties are considered, so level 15 is
            // never listed even with spawnChance set; the four reads above still run for it.
            if (i % 5 != 0) {
                // 5不用加
                if (value != null || value2 != null || value3 != null || value4 != null) {
                    temp.add(i);
                }
            }
        }
        System.out.println("printSpawnChanceLevels的关卡:" + temp);
        System.out.println("printSpawnChanceLevels的关卡 - size=" + temp.size()
                + "=============================================");
    }

    /**
     * Lists levels that set a randomChance property but no colour property at all.
     */
    public static void printRandomChanceLevels() {
        System.out.println("=============================================");
        ArrayList<Integer> temp = new ArrayList<Integer>();

        for (int i = 1; i <= 2300; i++) {
            LevelDataDefinition levelDataDefine = getLevelDataDefine(i);
            boolean add = false;
            String randomChance1 = levelDataDefine.getProperty("randomChance1");
            String randomChance2 = levelDataDefine.getProperty("randomChance2");
            String randomChance3 = levelDataDefine.getProperty("randomChance3");
            String randomChance4 = levelDataDefine.getProperty("randomChance4");

            String randomChance1Colors = levelDataDefine.getProperty("randomChance1_colors");
            String randomChance2Colors = levelDataDefine.getProperty("randomChance2_colors");
            String randomChance3Colors = levelDataDefine.getProperty("randomChance3_colors");
            String randomChance4Colors = levelDataDefine.getProperty("randomChance4_colors");

            // valid needs any of the four randomChance properties, and valid2 needs any of the
            // four colour properties. The test is level-wide, not per slot: randomChance1 with
            // only randomChance3_colors set is not listed, because valid2 is true.
            boolean valid = randomChance1 != null || randomChance2 != null || randomChance3 != null
                    || randomChance4 != null;
            boolean valid2 = randomChance1Colors != null || randomChance2Colors != null || randomChance3Colors != null
                    || randomChance4Colors != null;

            if (valid && !valid2) {
                // 是随机元素
                add = true;
            }

            if (add) {
                temp.add(i);
            }
        }
        System.out.println("printRandomChanceLevels的关卡:" + temp);
        System.out.println("printRandomChanceLevels的关卡 - size=" + temp.size()
                + "=============================================");
    }

    /**
     * Lists levels where at least one randomChance colour property is present.
     */
    public static void printRandomChanceColorsLevels() {
        System.out.println("=============================================");
        ArrayList<Integer> temp = new ArrayList<Integer>();

        for (int i = 1; i <= 2300; i++) {
            LevelDataDefinition levelDataDefine = getLevelDataDefine(i);
            boolean add = false;

            String randomChance1Colors = levelDataDefine.getProperty("randomChance1_colors");
            String randomChance2Colors = levelDataDefine.getProperty("randomChance2_colors");
            String randomChance3Colors = levelDataDefine.getProperty("randomChance3_colors");
            String randomChance4Colors = levelDataDefine.getProperty("randomChance4_colors");

            // Any one colour property present, whatever its content, lists the level.
            boolean valid = randomChance1Colors != null || randomChance2Colors != null || randomChance3Colors != null
                    || randomChance4Colors != null;
            if (valid) {
                // 是随机元素
                add = true;
            }

            if (add) {
                temp.add(i);
            }
        }
        System.out.println("randomChanceColorsLevels的关卡:" + temp);
        System.out.println("randomChanceColorsLevels的关卡 - size=" + temp.size()
                + "=============================================");
    }

    /**
     * Repeats the four random colour slot checks of printAllWrongLevels over all levels, without
     * reason text.
     */
    public static void printWrongRandomChanceColorsLevels() {
        System.out.println("=============================================");
        ArrayList<Integer> temp = new ArrayList<Integer>();

        for (int i = 1; i <= 2300; i++) {
            LevelDataDefinition levelDataDefine = getLevelDataDefine(i);

            String randomChance1 = levelDataDefine.getProperty("randomChance1");
            String randomChance2 = levelDataDefine.getProperty("randomChance2");
            String randomChance3 = levelDataDefine.getProperty("randomChance3");
            String randomChance4 = levelDataDefine.getProperty("randomChance4");

            String randomChance1Colors = levelDataDefine.getProperty("randomChance1_colors");
            String randomChance2Colors = levelDataDefine.getProperty("randomChance2_colors");
            String randomChance3Colors = levelDataDefine.getProperty("randomChance3_colors");
            String randomChance4Colors = levelDataDefine.getProperty("randomChance4_colors");

            // ---
            if (!temp.contains(i)) {
                if (randomChance1 != null && randomChance1.contains(ElementType.dynamic.code) &&
                        !isOKRandomChanceColor(randomChance1Colors)) {
                    temp.add(i);
                }
            }

            if (!temp.contains(i)) {
                if (randomChance2 != null && randomChance2.contains(ElementType.dynamic.code) &&
                        !isOKRandomChanceColor(randomChance2Colors)) {
                    temp.add(i);
                }
            }

            if (!temp.contains(i)) {
                if (randomChance3 != null && randomChance3.contains(ElementType.dynamic.code) &&
                        !isOKRandomChanceColor(randomChance3Colors)) {
                    temp.add(i);
                }
            }

            if (!temp.contains(i)) {
                if (randomChance4 != null && randomChance4.contains(ElementType.dynamic.code) &&
                        !isOKRandomChanceColor(randomChance4Colors)) {
                    temp.add(i);
                }
            }
        }
        System.out.println("printWrongRandomChanceColorsLevels的关卡:" + temp);
        System.out.println("printWrongRandomChanceColorsLevels的关卡 - size=" + temp.size()
                + "=============================================");
    }

    /**
     * Prints every distinct target type string used by levels 1 to 2300, sorted.
     */
    public static void printTargetTypes() {
        ArrayList<String> temp = new ArrayList<String>();

        for (int i = 1; i <= 2300; i++) {
            LevelDataDefinition levelDataDefine = getLevelDataDefine(i);
            List<TargetPair> targetTypes = levelDataDefine.getPassCondition().getTargets();
            for (TargetPair targetType : targetTypes) {
                // The List contains test keeps the type strings distinct, and Collections.sort
                // then orders them by String natural order.
                if (!temp.contains(targetType.type)) {
                    temp.add(targetType.type);
                }
            }
        }
        Collections.sort(temp);
        System.out.println("===================printTargetTypes()==========================");
        for (String s : temp) {
            System.out.println("" + s);
        }
        System.out.println("printTargetTypes() - size=" + temp.size()
                + "=============================================");
    }

    /**
     * Creates a new LevelDataReaderAgent on every call, so each scan constructs one agent per
     * level; the number is passed unchanged to getLevelData.
     */
    private static LevelDataDefinition getLevelDataDefine(int i) {
        LevelDataReaderAgent agent = new LevelDataReaderAgent();
        LevelDataDefinition levelDataDefine = agent.getLevelData(i);
        return levelDataDefine;
    }

    /**
     * Returns true when element has a positive weight in the level's base chance map or in any
     * parsed spawnChance to spawnChance6 property. A weight of 0 or below counts as absent, and a
     * property the level lacks is skipped.
     */
    private static boolean hasSpawnChance(LevelDataDefinition levelDataDefine, String element) {
        Map<String, Integer> elementChance = levelDataDefine.getElementChance();

        String spawnChance = levelDataDefine.getProperty("spawnChance");
        String spawnChance2 = levelDataDefine.getProperty("spawnChance2");
        String spawnChance3 = levelDataDefine.getProperty("spawnChance3");
        String spawnChance4 = levelDataDefine.getProperty("spawnChance4");
        String spawnChance5 = levelDataDefine.getProperty("spawnChance5");
        String spawnChance6 = levelDataDefine.getProperty("spawnChance6");

        Map<String, Integer> chanceMap = null;
        Map<String, Integer> chanceMap2 = null;
        Map<String, Integer> chanceMap3 = null;
        Map<String, Integer> chanceMap4 = null;
        Map<String, Integer> chanceMap5 = null;
        Map<String, Integer> chanceMap6 = null;

        // Every present property is parsed with ElementFactory.parseChanceMap before any lookup,
        // so a call costs up to six parses even when the base map already answers true.
        if (spawnChance != null) {
            chanceMap = ElementFactory.parseChanceMap(spawnChance);
        }
        if (spawnChance2 != null) {
            chanceMap2 = ElementFactory.parseChanceMap(spawnChance2);
        }
        if (spawnChance3 != null) {
            chanceMap3 = ElementFactory.parseChanceMap(spawnChance3);
        }
        if (spawnChance4 != null) {
            chanceMap4 = ElementFactory.parseChanceMap(spawnChance4);
        }
        if (spawnChance5 != null) {
            chanceMap5 = ElementFactory.parseChanceMap(spawnChance5);
        }
        if (spawnChance6 != null) {
            chanceMap6 = ElementFactory.parseChanceMap(spawnChance6);
        }

        // The base chances are checked first; the spawn maps are consulted in order from
        // spawnChance to spawnChance6, and the first positive weight returns true.
        Integer normalChance = elementChance.get(element);
        if (normalChance != null && normalChance > 0) {
            return true;
        }
        if (chanceMap != null) {
            // The null test on the first get guards the unboxing in the comparison that follows
            // it.
            if (chanceMap.get(element) != null && chanceMap.get(element) > 0) {
                return true;
            }
        }
        if (chanceMap2 != null) {
            if (chanceMap2.get(element) != null && chanceMap2.get(element) > 0) {
                return true;
            }
        }
        if (chanceMap3 != null) {
            if (chanceMap3.get(element) != null && chanceMap3.get(element) > 0) {
                return true;
            }
        }
        if (chanceMap4 != null) {
            if (chanceMap4.get(element) != null && chanceMap4.get(element) > 0) {
                return true;
            }
        }
        if (chanceMap5 != null) {
            if (chanceMap5.get(element) != null && chanceMap5.get(element) > 0) {
                return true;
            }
        }
        if (chanceMap6 != null) {
            if (chanceMap6.get(element) != null && chanceMap6.get(element) > 0) {
                return true;
            }
        }
        return false;
    }

    // 普通元素+
    private static boolean isNormalElement(String identify) {
        // A null identify counts as normal; otherwise, the same substring test on ABCDEF@ that
        // sets hasBasic decides.
        if (identify == null) {
            return true;
        }
        if ("ABCDEF@".contains(identify)) {
            return true;
        }
        return false;
    }

    private static boolean isOKRandomChanceColor(String previewColors) {
        // All four conditions must hold: the value is non-null, has no null text, has a comma, and
        // splits into at least two parts. X,Y passes with two parts. X, gives one part, because
        // split drops trailing empty strings, so it fails. X,null fails on the null text.
        boolean valid2 = previewColors != null && !previewColors.contains("null") && previewColors.contains(",")
                && previewColors.split(",").length >= 2;
        return valid2;
    }

    private static int getAvgChance(Map<String, Integer> elementChance) {
        // Returning 0 for an empty map avoids dividing by zero, and the caller's comparison loop
        // then has no keys to visit.
        if (elementChance.size() == 0) {
            return 0;
        }
        int resut = 0;
        for (String key : elementChance.keySet()) {
            resut += elementChance.get(key);
        }
        // Integer division truncates: weights 10, 10 and 11 sum to 31 and give 10, not 10.33.
        return (resut / elementChance.size());
    }

    private static String getMultiChance(LevelDataDefinition levelDataDefine) {
        // Builds one tab-ended entry for each non-null chance string of the original level info:
        // chane for the base chance, and chane2 to chane6 for the spawn chances. It then appends
        // the raw target text. A level with only base chance X and target T gives chane=X, a tab,
        // then ", target=T".
        String multiChance = "";
        if (levelDataDefine.getOriginalInfo().getChance() != null) {
            multiChance += "chane=" + levelDataDefine.getOriginalInfo().getChance() + "\t";
        }
        if (levelDataDefine.getOriginalInfo().getSpawnChance2() != null) {
            multiChance += "chane2=" + levelDataDefine.getOriginalInfo().getSpawnChance2() + "\t";
        }
        if (levelDataDefine.getOriginalInfo().getSpawnChance3() != null) {
            multiChance += "chane3=" + levelDataDefine.getOriginalInfo().getSpawnChance3() + "\t";
        }
        if (levelDataDefine.getOriginalInfo().getSpawnChance4() != null) {
            multiChance += "chane4=" + levelDataDefine.getOriginalInfo().getSpawnChance4() + "\t";
        }
        if (levelDataDefine.getOriginalInfo().getSpawnChance5() != null) {
            multiChance += "chane5=" + levelDataDefine.getOriginalInfo().getSpawnChance5() + "\t";
        }
        if (levelDataDefine.getOriginalInfo().getSpawnChance6() != null) {
            multiChance += "chane6=" + levelDataDefine.getOriginalInfo().getSpawnChance6() + "\t";
        }
        multiChance += ", target=" + levelDataDefine.getOriginalInfo().getTarget();

        return multiChance;
    }
}
