/*
 * Ties pets to the player session: on join the stored pet is spawned again, and on quit the
 * display is removed while the database record is kept for the next join.
 */
package com.lorsatec.mascotas.listener;

import com.lorsatec.mascotas.manager.MascotaManager;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class PlayerListener implements Listener {

    private final MascotaManager manager;

    public PlayerListener(MascotaManager manager) {
        this.manager = manager;
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent event) {
        manager.loadPlayerPet(event.getPlayer());
    }

    @EventHandler
    public void onQuit(PlayerQuitEvent event) {
        // removePet rather than removePetPermanent, so the saved pet survives logout.
        manager.removePet(event.getPlayer());
    }
}
