/*
 * Holds three string settings for how a scene comes in, with plain getters and setters.
 */
package com.android.anima.model;

/** How one scene comes in: its slide type, and the transition type and factor (direction or mode). */
public class SceneTransConfig {
    /**
     * The defaults are empty strings, so the getters return null only after a setter was given
     * null.
     */
    private String sceneFactorType = "";
    private String transiteAniType = "";
    private String transiteFactorType = "";

    public String getSceneFactorType() { return sceneFactorType; }
    public void setSceneFactorType(String sceneFactorType) { this.sceneFactorType = sceneFactorType; }
    public String getTransiteAniType() { return transiteAniType; }
    public void setTransiteAniType(String transiteAniType) { this.transiteAniType = transiteAniType; }
    public String getTransiteFactorType() { return transiteFactorType; }
    public void setTransiteFactorType(String transiteFactorType) { this.transiteFactorType = transiteFactorType; }
}
