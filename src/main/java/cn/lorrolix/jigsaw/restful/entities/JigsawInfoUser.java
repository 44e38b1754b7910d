/*
 * Pairs one JigsawInfo with one SocializeUser; the constructor sets both, the setters can replace
 * either, and toString nests both objects' toString output.
 */
package cn.lorrolix.jigsaw.restful.entities;

import cn.lorrolix.restful.entity.SocializeUser;

public class JigsawInfoUser {

	private JigsawInfo jigsawInfo;
	
	private SocializeUser user;

	/**
	 * Neither argument is checked, so either may be null, and toString then prints null for it.
	 */
	public JigsawInfoUser(JigsawInfo jigsawInfo, SocializeUser user) {
		this.jigsawInfo = jigsawInfo;
		this.user = user;
	}

	public JigsawInfo getJigsawInfo() {
		return jigsawInfo;
	}

	public SocializeUser getUser() {
		return user;
	}

	public void setJigsawInfo(JigsawInfo jigsawInfo) {
		this.jigsawInfo = jigsawInfo;
	}

	public void setUser(SocializeUser user) {
		this.user = user;
	}

	@Override
	public String toString() {
		return "JigsawInfoUser{" +
				"jigsawInfo=" + jigsawInfo +
				", user=" + user +
				'}';
	}
}
