// Stand-in of the Bukkit API (not the real one): these settings only change how a client draws the
// entity, and no renderer is rebuilt here, so they are accepted and not kept.
package org.bukkit.entity;

import org.bukkit.util.Transformation;

public class Display extends Entity {

    public enum Billboard { VERTICAL }

    public void setBillboard(Billboard billboard) {}
    public void setTransformation(Transformation transformation) {}
    public void setInterpolationDuration(int ticks) {}
    public void setInterpolationDelay(int ticks) {}
    public void setTeleportDuration(int ticks) {}
    public void setShadowRadius(float radius) {}
    public void setShadowStrength(float strength) {}
}
