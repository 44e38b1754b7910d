/*
 * An immutable pair of one PetSystem row and its SocializeUser, both fixed at construction.
 * Neither reference is checked for null, and toString prints both through their own toString.
 */
package cn.lorrolix.petsystem.restful.entities;

import cn.lorrolix.restful.entity.SocializeUser;

/** Pairs a PetSystem record with its SocializeUser, for the pet leaderboard. */
public class PetSystemUser {
    private final PetSystem petSystem;
    private final SocializeUser user;

    public PetSystemUser(PetSystem petSystem, SocializeUser user) {
        this.petSystem = petSystem;
        this.user = user;
    }

    public PetSystem getPetSystem() {
        return petSystem;
    }

    public SocializeUser getUser() {
        return user;
    }

    @Override
    public String toString() {
        return "PetSystemUser{" + "petSystem=" + petSystem + ", user=" + user + "}";
    }
}
