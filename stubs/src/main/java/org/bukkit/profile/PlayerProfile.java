// Stand-in of the Bukkit API (not the real one): a profile that carries skin textures.
package org.bukkit.profile;

public class PlayerProfile {

    private PlayerTextures textures = new PlayerTextures();

    public PlayerTextures getTextures()             { return textures; }
    public void setTextures(PlayerTextures textures) { this.textures = textures; }
}
