// Stand-in of the Bukkit API (not the real one): the skin URL of a profile.
package org.bukkit.profile;

import java.net.URL;

public class PlayerTextures {

    private URL skin;

    public URL getSkin()          { return skin; }
    public void setSkin(URL skin) { this.skin = skin; }
}
