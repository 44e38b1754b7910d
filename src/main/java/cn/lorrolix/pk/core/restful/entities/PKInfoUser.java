package cn.lorrolix.pk.core.restful.entities;

import cn.lorrolix.petsystem.enums.PetType;
import cn.lorrolix.restful.entity.SocializeUser;

/**
 * A PK player: the server record and user, plus the pet and hp used in one battle.
 */
public class PKInfoUser {

	/** Outcome of the battle for this player. */
	public static class State {
		public int scoreDelta;
	}

	private PKInfo pkInfo;

	private SocializeUser user;

	private boolean pkInfoExists;

	private boolean self;

	private boolean teammate;

	private PetType petType;

	private int petLevel;

	private int hp;

	private int startHp;

	private final State state = new State();

	public PKInfoUser(PKInfo pkInfo, SocializeUser user) {
		this.pkInfo = pkInfo;
		this.user = user;
	}

	public PKInfo getPkInfo() {
		return pkInfo;
	}

	public SocializeUser getUser() {
		return user;
	}

	public boolean isPkInfoExists() {
		return pkInfoExists;
	}

	public void setPkInfoExists(boolean pkInfoExists) {
		this.pkInfoExists = pkInfoExists;
	}

	public boolean isSelf() {
		return self;
	}

	public void setSelf(boolean self) {
		this.self = self;
	}

	public boolean isTeammate() {
		return teammate;
	}

	public void setTeammate(boolean teammate) {
		this.teammate = teammate;
	}

	public PetType getPetType() {
		return petType;
	}

	public void setPetType(PetType petType) {
		this.petType = petType;
	}

	public int getPetLevel() {
		return petLevel;
	}

	public void setPetLevel(int petLevel) {
		this.petLevel = petLevel;
	}

	public int getHp() {
		return hp;
	}

	public void setHp(int hp) {
		this.hp = hp;
	}

	public int getStartHp() {
		return startHp;
	}

	public void setStartHp(int startHp) {
		this.startHp = startHp;
	}

	/** Lowers hp, not below 0. */
	public void decrHp(int value) {
		hp = Math.max(0, hp - value);
	}

	/** Raises hp, not above the start hp. */
	public void incrHp(int value) {
		hp = Math.min(startHp, hp + value);
	}

	/** Hp left as a percentage of the start hp. */
	public float getHpPercent() {
		return startHp > 0 ? hp * 100f / startHp : 0f;
	}

	public State getState() {
		return state;
	}

	@Override
	public String toString() {
		return "PKInfoUser{" +
				"pkInfo=" + pkInfo +
				", user=" + user +
				", self=" + self +
				", teammate=" + teammate +
				", petType=" + petType +
				", petLevel=" + petLevel +
				", hp=" + hp +
				'}';
	}
}
