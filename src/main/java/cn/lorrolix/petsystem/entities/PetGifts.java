package cn.lorrolix.petsystem.entities;

import java.util.ArrayList;
import java.util.List;

/** Gifts waiting to be received (FoodType or SoapType items) and when gifts were last received. */
public class PetGifts {
    public List<Object> gifts = new ArrayList<>();
    public long lastTime;
}
