/*
 * Pairs one JigsawSystem with one SocializeUser; the constructor sets both, the setters can
 * replace either, and toString nests both objects' toString output.
 */
package cn.lorrolix.jigsaw.restful.entities;

import cn.lorrolix.restful.entity.SocializeUser;

public class JigsawSystemUser {

	private JigsawSystem jigsawSystem;
	
	private SocializeUser user;

	/**
	 * Neither argument is checked, so either may be null, and toString then prints null for that
	 * part.
	 */
	public JigsawSystemUser(JigsawSystem jigsawSystem, SocializeUser user) {
		this.jigsawSystem = jigsawSystem;
		this.user = user;
	}

	public JigsawSystem getJigsawSystem() {
		return jigsawSystem;
	}

	public SocializeUser getUser() {
		return user;
	}

	public void setJigsawSystem(JigsawSystem jigsawSystem) {
		this.jigsawSystem = jigsawSystem;
	}

	public void setUser(SocializeUser user) {
		this.user = user;
	}

	@Override
	public String toString() {
		return "JigsawSystemUser{" +
				"jigsawSystem=" + jigsawSystem +
				", user=" + user +
				'}';
	}
}
