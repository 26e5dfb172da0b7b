/*
 * Keeps a skull ItemDisplay floating at one of a player's shoulders and moves it on each tick()
 * call. spawn() builds the skull and creates the display, then tick() rotates it between
 * shoulders, adds bob and sway, teleports it and emits orbit particles. The display is dropped by
 * remove(), and tick() also calls remove() once the display is invalid or the owner is offline.
 * isActive() reports whether a live display exists.
 */
package com.lorsatec.mascotas.entity;

import com.lorsatec.mascotas.util.SkullUtil;

import java.util.Random;

import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.entity.Display;
import org.bukkit.entity.ItemDisplay;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.Transformation;
import org.joml.AxisAngle4f;
import org.joml.Vector3f;

/**
 * Maneja el ítem flotante que representa la mascota.
 *
 * MOVIMIENTO:
 *   - Se coloca sobre el hombro izquierdo o derecho del jugador.
 *   - Tras una cuenta atrás aleatoria cambia de hombro, girando 5° por tick
 *     alrededor del jugador hasta llegar al lado opuesto.
 *
 * ANIMACIÓN:
 *   - Balanceo lateral (sway) y vertical (bob) suaves.
 *
 * PARTÍCULAS:
 *   - Aura orbital: 2 partículas girando alrededor del ítem.
 *   - Se generan cada particleInterval ticks (0 o menos las desactiva).
 */
public class PetDisplay {

    // ── Constantes de posición / animación ───────────────────────────────────
    private static final double SHOULDER_Y      = 2.05;
    /**
     * Horizontal distance from the player's centre to the pet, applied along the rotated side
     * direction.
     */
    private static final double SHOULDER_SIDE   = 0.72;
    private static final float  SCALE           = 0.97f;

    /**
     * Vertical bob height: the pet moves up to 0.06 blocks above and below the shoulder height.
     */
    private static final double BOB_AMP         = 0.06;
    /**
     * Added to animTick each tick, so the bob repeats about every 2π/0.14 ≈ 45 ticks.
     */
    private static final double BOB_SPEED       = 0.14;

    // Aura orbital
    private static final double ORBIT_R         = 0.22;

    // Grados por tick al cambiar de hombro
    private static final double SWITCH_DEGS     = 5.0;

    /**
     * Shared by every pet for the starting shoulder and switch intervals.
     */
    private static final Random RANDOM = new Random();

    private final Player owner;
    private Particle     particle;
    /**
     * Ticks between particle emissions; zero or less turns particles off.
     */
    private final int    particleInterval;
    private ItemDisplay  display;

    private double animTick = 0;
    private int    tickCount = 0;
    /**
     * 0 means the left shoulder and 180 the right, with values in between passing behind the
     * player.
     */
    private double petAngle;
    private boolean targetRight;
    /**
     * Ticks left until the target shoulder flips.
     */
    private int     switchCountdown;

    public PetDisplay(Player owner, Particle particle, int particleInterval) {
        this.owner            = owner;
        this.particle         = particle;
        this.particleInterval = particleInterval;
        // The starting angle matches the chosen side, so a new pet does not sweep across on its
        // first ticks.
        this.targetRight      = RANDOM.nextBoolean();
        this.petAngle         = targetRight ? 180.0 : 0.0;
        this.switchCountdown  = nextSwitchInterval();
    }

    public void spawn(String textura, String nombre) {
        // Any earlier display is removed first so one PetDisplay never leaves two entities in the
        // world.
        remove();
        ItemStack skull = SkullUtil.build(owner.getServer(), textura, nombre);
        Location loc = shoulderLoc();

        display = owner.getWorld().spawn(loc, ItemDisplay.class, e -> {
            e.setItemStack(skull);
            e.setBillboard(Display.Billboard.VERTICAL);
            e.setItemDisplayTransform(ItemDisplay.ItemDisplayTransform.HEAD);
            e.setTransformation(baseTransform());
            // The interpolation and teleport durations let the client smooth the once-per-tick
            // teleports into continuous movement.
            e.setInterpolationDuration(3);
            e.setInterpolationDelay(0);
            e.setTeleportDuration(4);
            e.setShadowRadius(0.3f);
            e.setShadowStrength(0.5f);
            // Non-persistent, so the display is not saved with the chunk and the pet is rebuilt
            // with spawn instead.
            e.setPersistent(false);
        });

        spawnBurst(loc);
    }

    public void tick() {
        // Cleans itself up here, so later calls are cheap no-ops until spawn is called again.
        if (display == null || !display.isValid() || !owner.isOnline()) {
            remove();
            return;
        }
        animTick += BOB_SPEED;
        tickCount++;

        // Animación suave hacia el ángulo objetivo (5° por tick)
        double targetAngle = targetRight ? 180.0 : 0.0;
        // Steps of 5° from 0 or 180 land exactly on the target, so a crossing takes 180/5 = 36
        // ticks. The clamp keeps the angle within 0–180.
        if (Math.abs(petAngle - targetAngle) > 0.1) {
            petAngle += targetRight ? SWITCH_DEGS : -SWITCH_DEGS;
            petAngle  = Math.max(0.0, Math.min(180.0, petAngle));
        }

        // Cambia de hombro cada 100-300 ticks aleatorios
        switchCountdown--;
        // The shortest countdown is 100 ticks, longer than the 36-tick crossing, so a switch
        // always finishes before the next one starts.
        if (switchCountdown <= 0) {
            targetRight     = !targetRight;
            switchCountdown = nextSwitchInterval();
        }

        Location target = shoulderLoc();
        target.setY(target.getY() + Math.sin(animTick) * BOB_AMP);

        display.teleport(target);

        // With an interval of 4, particles appear on ticks 4, 8, 12 and so on.
        if (particleInterval > 0 && tickCount % particleInterval == 0) {
            spawnOrbitParticles(target);
        }
    }

    public void remove() {
        if (display != null) {
            if (display.isValid()) display.remove();
            display = null;
        }
    }

    public boolean isActive() {
        return display != null && display.isValid();
    }

    public void setParticle(Particle p) {
        this.particle = p;
    }

    public Particle getParticle() { return particle; }

    // ── Helpers ───────────────────────────────────────────────────────────────

    private Location shoulderLoc() {
        // Clones the location so the owner's own location object is never changed.
        Location loc = owner.getLocation().clone();
        double yawRad = Math.toRadians(loc.getYaw());

        // Forward vector from yaw, with left being forward turned 90°. At yaw 0, forward is (0, 1)
        // and left is (1, 0).
        double fwdX = -Math.sin(yawRad);
        double fwdZ =  Math.cos(yawRad);
        double leftX = fwdZ;
        double leftZ = -fwdX;

        // Rotación suave por petAngle para moverse entre hombros
        double rad  = Math.toRadians(petAngle);
        double cosA = Math.cos(rad);
        double sinA = Math.sin(rad);
        // Rotates the left vector by petAngle. At yaw 0, angle 0 gives offset +X, 90 gives (0, -1)
        // behind the player and 180 gives -X.
        double dirX = leftX * cosA + leftZ * sinA;
        double dirZ = -leftX * sinA + leftZ * cosA;

        // Small sway along the facing direction, at 0.7 times the bob rate and at most 0.025
        // blocks.
        double sway = Math.sin(animTick * 0.7) * 0.025;

        return new Location(
            loc.getWorld(),
            loc.getX() + dirX * SHOULDER_SIDE + fwdX * sway,
            loc.getY() + SHOULDER_Y,
            loc.getZ() + dirZ * SHOULDER_SIDE + fwdZ * sway
        );
    }

    private Transformation baseTransform() {
        // Turns the skull 180° around Y and scales it to 0.97, with no translation.
        return new Transformation(
            new Vector3f(0f, 0f, 0f),
            new AxisAngle4f((float) Math.PI, 0f, 1f, 0f),
            new Vector3f(SCALE, SCALE, SCALE),
            new AxisAngle4f(0f, 0f, 1f, 0f)
        );
    }

    private void spawnBurst(Location loc) {
        // Any exception from spawning particles is dropped so that spawn still finishes.
        try {
            loc.getWorld().spawnParticle(
                Particle.END_ROD, loc, 12, 0.2, 0.2, 0.2, 0.03);
            // Skips the second burst when the chosen particle is END_ROD, which the first burst
            // already used.
            if (particle != Particle.END_ROD) {
                loc.getWorld().spawnParticle(particle, loc, 8, 0.2, 0.2, 0.2, 0.0);
            }
        } catch (Exception ignored) {}
    }

    /**
     * Aura orbital: 2 partículas opuestas girando alrededor del ítem,
     * un poco por encima de su centro.
     */
    private void spawnOrbitParticles(Location center) {
        try {
            // animTick grows by 0.14 per tick, so the orbit advances 0.252 rad per tick.
            double a = animTick * 1.8;
            // 2 cuerpos en órbita equidistante
            for (int i = 0; i < 2; i++) {
                // The second particle is π ahead, which keeps the pair on opposite sides of the
                // circle.
                double angle = a + Math.PI * i;
                center.getWorld().spawnParticle(particle,
                    center.getX() + Math.cos(angle) * ORBIT_R,
                    center.getY() + 0.25,
                    center.getZ() + Math.sin(angle) * ORBIT_R,
                    1, 0, 0, 0, 0);
            }
        } catch (Exception ignored) {}
    }

    /**
     * nextInt(201) returns 0–200, so the interval ranges from 100 to 300 inclusive.
     */
    private static int nextSwitchInterval() {
        // Entre 100 y 300 ticks (5 a 15 segundos)
        return 100 + RANDOM.nextInt(201);
    }
}
