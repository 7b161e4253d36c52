/*
 * Eagerly created singleton exposing one mutable map by reference; VoiceRoleFragment2 marks a role
 * paid when the role's id is a key in it.
 */
package com.brareto.speech.image;

import java.util.HashMap;

public class PaidRoleRegistry {
    private static final PaidRoleRegistry instance = new PaidRoleRegistry();
    private final HashMap<String, Boolean> paidRoleMap = new HashMap<>();

    public static PaidRoleRegistry getInstance() {
        return instance;
    }

    public HashMap<String, Boolean> getPaidRoleMap() {
        return paidRoleMap;
    }
}
