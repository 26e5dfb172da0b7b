/*
 * Enables the plugin by saving the default config, opening the SQLite store, building the pet
 * manager on it and handing that manager to both menus, the /mascota command and both listeners.
 * It then schedules the pet task to run every tick, starting with the first. On disable, the live
 * pets go first and the connection closes last.
 */
package com.lorsatec.mascotas;

import com.lorsatec.mascotas.command.MascotaCommand;
import com.lorsatec.mascotas.db.MascotaDB;
import com.lorsatec.mascotas.gui.ParticleMenuGui;
import com.lorsatec.mascotas.gui.PetMenuGui;
import com.lorsatec.mascotas.listener.MenuListener;
import com.lorsatec.mascotas.listener.PlayerListener;
import com.lorsatec.mascotas.manager.MascotaManager;
import com.lorsatec.mascotas.task.PetTickTask;

import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Arranque del plugin: config, base de datos, menús, comando, listeners y la tarea que mueve las
 * mascotas cada tick.
 */
public class MascotasPlugin extends JavaPlugin {

    private MascotaDB db;
    private MascotaManager manager;

    @Override
    public void onEnable() {
        // Creates the data folder with config.yml in it, so mascotas.db can be opened in that
        // folder next.
        saveDefaultConfig();
        db      = new MascotaDB(this);
        manager = new MascotaManager(this, db);

        PetMenuGui gui              = new PetMenuGui(this, manager);
        ParticleMenuGui particleGui = new ParticleMenuGui(this, manager);

        MascotaCommand command = new MascotaCommand(this, manager, gui);
        PluginCommand mascota  = getCommand("mascota");
        mascota.setExecutor(command);
        mascota.setTabCompleter(command);

        getServer().getPluginManager().registerEvents(new PlayerListener(manager), this);
        getServer().getPluginManager().registerEvents(new MenuListener(this, manager, gui, particleGui), this);

        // Cada tick: la mascota gira 5° por tick al cambiar de hombro.
        new PetTickTask(manager).runTaskTimer(this, 0L, 1L);
    }

    @Override
    public void onDisable() {
        // Removing the pets here is what takes their displays out of the world when the server
        // stops.
        manager.removeAllPets();
        db.close();
    }
}
