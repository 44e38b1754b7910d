/*
 * Keeps level properties as raw strings, each set on its own with no parsing or checks. chance,
 * spawnChance2 to spawnChance6 and target can be read back through getters, while scores,
 * spawnChance, candidatePartners and cameraTargets appear only in toString.
 */
package cn.lorrolix.match3.core.entity;

import java.io.Serializable;

/**
 * 关卡文件中未经处理的原始属性值
 */
public class LevelDataOriginalInfo implements Serializable {
    /**
     * The version id is fixed, so Java serialization accepts stored objects while the fields stay
     * compatible; changing it makes earlier serialized copies fail to load.
     */
    private static final long serialVersionUID = 1L;

    private String scores;
    private String chance;
    /**
     * spawnChance and spawnChance2 to spawnChance6 are six separate strings, each null until its
     * setter runs.
     */
    private String spawnChance;
    private String spawnChance2;
    private String spawnChance3;
    private String spawnChance4;
    private String spawnChance5;
    private String spawnChance6;
    private String candidatePartners;
    private String target;
    private String cameraTargets;

    public String getChance() {
        return chance;
    }

    public String getSpawnChance2() {
        return spawnChance2;
    }

    public String getSpawnChance3() {
        return spawnChance3;
    }

    public String getSpawnChance4() {
        return spawnChance4;
    }

    public String getSpawnChance5() {
        return spawnChance5;
    }

    public String getSpawnChance6() {
        return spawnChance6;
    }

    public String getTarget() {
        return target;
    }

    public void setCameraTargets(String cameraTargets) {
        this.cameraTargets = cameraTargets;
    }

    public void setCandidatePartners(String candidatePartners) {
        this.candidatePartners = candidatePartners;
    }

    public void setChance(String chance) {
        this.chance = chance;
    }

    public void setScores(String scores) {
        this.scores = scores;
    }

    public void setSpawnChance(String spawnChance) {
        this.spawnChance = spawnChance;
    }

    public void setSpawnChance2(String spawnChance2) {
        this.spawnChance2 = spawnChance2;
    }

    public void setSpawnChance3(String spawnChance3) {
        this.spawnChance3 = spawnChance3;
    }

    public void setSpawnChance4(String spawnChance4) {
        this.spawnChance4 = spawnChance4;
    }

    public void setSpawnChance5(String spawnChance5) {
        this.spawnChance5 = spawnChance5;
    }

    public void setSpawnChance6(String spawnChance6) {
        this.spawnChance6 = spawnChance6;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    @Override
    public String toString() {
        // spawnChance2 to spawnChance6 are omitted from the output. A null field still prints
        // inside quotes, so an unset target shows as target='null'.
        return "LevelDataOriginalInfo{" +
                "scores='" + scores + '\'' +
                ", chance='" + chance + '\'' +
                ", spawnChance='" + spawnChance + '\'' +
                ", candidatePartners='" + candidatePartners + '\'' +
                ", target='" + target + '\'' +
                ", cameraTargets='" + cameraTargets + '\'' +
                '}';
    }
}
