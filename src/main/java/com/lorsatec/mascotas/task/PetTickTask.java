/*
 * Bukkit task whose every run delegates to tickAll on the MascotaManager given at construction;
 * how it is scheduled sets its frequency.
 */
package com.lorsatec.mascotas.task;

import com.lorsatec.mascotas.manager.MascotaManager;

import org.bukkit.scheduler.BukkitRunnable;

public class PetTickTask extends BukkitRunnable {

    private final MascotaManager manager;

    public PetTickTask(MascotaManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.tickAll();
    }

}
