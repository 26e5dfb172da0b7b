// Stand-in of the Bukkit API (not the real one): a head's meta, with the profile that gives its skin.
package org.bukkit.inventory.meta;

import org.bukkit.profile.PlayerProfile;

public class SkullMeta extends ItemMeta {

    private PlayerProfile ownerProfile;

    public void setOwnerProfile(PlayerProfile profile) { ownerProfile = profile; }

    @Override
    public String toString() {
        return super.toString() + (ownerProfile == null ? "" : " skin=" + ownerProfile.getTextures().getSkin());
    }
}
