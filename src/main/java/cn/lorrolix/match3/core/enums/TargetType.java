/*
 * Lists the goal kinds a level can have, each paired with the code string that names it. Each code
 * equals its constant's name, so valueOf and a match on code find the same constant.
 */
package cn.lorrolix.match3.core.enums;

/** Level goal kinds; code is the name a level's "target" property gives. */
public enum TargetType {
    HV("HV"),
    barrier("barrier"),
    bee("bee"),
    bigAnimal("bigAnimal"),
    boss("boss"),
    boss2("boss2"),
    bread("bread"),
    bubble("bubble"),
    chick("chick"),
    coke("coke"),
    compass("compass"),
    covering("covering"),
    devourer("devourer"),
    diamond("diamond"),
    doubleColor("doubleColor"),
    drink("drink"),
    dynamic("dynamic"),
    fruit("fruit"),
    hardPlant("hardPlant"),
    home("home"),
    jamJar("jamJar"),
    jumpAnimal("jumpAnimal"),
    lifebuoy("lifebuoy"),
    lock("lock"),
    mushroom("mushroom"),
    plant("plant"),
    statue("statue"),
    toys("toys"),
    typeBarrier("typeBarrier"),
    typeBucket("typeBucket");

    /**
     * The level name of this goal; no lookup by code is provided here.
     */
    public final String code;

    TargetType(String code) {
        this.code = code;
    }
}
