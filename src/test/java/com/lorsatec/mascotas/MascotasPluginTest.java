/*
 * Drives the plugin end to end through console text lines. Each test gets a fresh server root,
 * loads the compiled plugin into it and asserts on the captured output of joins, commands, menu
 * clicks, permission grants and ticks. run clears the buffer first, so each assertion sees only
 * what its own lines printed. Stopping and starting again on the same folder checks what survives
 * in mascotas.db.
 */
package com.lorsatec.mascotas;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;
import java.util.regex.Pattern;

import org.bukkit.Server;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Each job through the stand-in server's console with the plug-in loaded from target/classes. */
class MascotasPluginTest {

    /**
     * A fresh folder per test, so config.yml and mascotas.db always start from the defaults; a
     * restart within one test reuses the same folder.
     */
    @TempDir
    File dir;

    private final ByteArrayOutputStream salida = new ByteArrayOutputStream();
    private Server server;

    @BeforeEach
    void arrancar() throws Exception {
        server = iniciar();
    }

    @AfterEach
    void parar() {
        server.stop();
    }

    /**
     * The plugin classes and plugin.yml must already be compiled into target/classes for load to
     * find them.
     */
    private Server iniciar() throws Exception {
        Server nuevo = new Server(dir, new PrintStream(salida, true, StandardCharsets.UTF_8));
        nuevo.load(new File("target/classes"));
        return nuevo;
    }

    /** Runs console lines and returns what they printed. */
    private String run(String... lineas) {
        // Clearing first makes the result hold only the output of these lines.
        salida.reset();
        for (String linea : lineas) server.console(linea);
        return salida.toString(StandardCharsets.UTF_8);
    }

    @Test
    void arrancaConSuConfigYBaseDeDatosYAlPararQuitaLasMascotas() {
        assertTrue(new File(dir, "plugins/Mascotas/config.yml").isFile());
        assertTrue(new File(dir, "plugins/Mascotas/mascotas.db").isFile());
        // Giving a pet to an online player summons it straight away.
        assertTrue(run("join Steve", "/mascota give Steve gato").contains("+ ItemDisplay"));
        salida.reset();
        // stop clears the loaded plugins, so the second stop from parar disables nothing again.
        server.stop();
        assertTrue(salida.toString(StandardCharsets.UTF_8).contains("- ItemDisplay"));
    }

    @Test
    void mascotaAbreElMenuAlJugadorYLaAyudaALaConsola() {
        String menu = run("join Steve", "Steve /mascota");
        assertTrue(menu.contains("[Steve] opens \"Mascotas\""));
        // Slot 0 is gato because the heads are sorted by id; Steve sees it even though he lacks
        // its permission.
        assertTrue(menu.contains("0: PLAYER_HEAD \"Gato\" [Clic para invocar] {mascotas:pet_tipo=gato} skin=http://textures.minecraft.net/texture/"));
        assertTrue(menu.contains("{mascotas:pet_tipo=__PARTICULA__}"));
        assertTrue(menu.contains("{mascotas:pet_tipo=__REMOVE__}"));
        assertTrue(run("Steve /mascota menu").contains("opens \"Mascotas\""));
        String ayuda = run("/mascota");
        assertTrue(ayuda.contains("/mascota particula <tipo>") && ayuda.contains("/mascota give <jugador> <tipo>"));
        // The menu needs a player, while bare /mascota from the console prints the help.
        assertTrue(run("/mascota menu").contains("[Consola] Solo jugadores."));
    }

    @Test
    void clicsDelMenuDeMascotas() {
        run("join Steve", "Steve /mascota");
        String sinPermiso = run("click Steve 0");
        assertTrue(sinPermiso.contains("No tienes permiso para esta mascota"));
        assertFalse(sinPermiso.contains("ItemDisplay"));
        // The server reports "took" only for an uncancelled click, so its absence proves the
        // listener cancelled this one.
        assertFalse(sinPermiso.contains("took"), "el clic se cancela");

        String invocada = run("perm Steve mascotas.tipo.gato", "click Steve 0");
        assertTrue(invocada.contains("+ ItemDisplay") && invocada.contains("Mascota activada."));
        // After summoning, gato's head shows the active lore in the output.
        assertTrue(invocada.contains("[✔ Activa (clic para quitar)] {mascotas:pet_tipo=gato}"));
        String quitada = run("click Steve 0");
        assertTrue(quitada.contains("- ItemDisplay") && quitada.contains("Mascota quitada."));

        run("click Steve 0");
        // Up to nine types give an 18-slot menu whose last row starts at 9, so slot 14 is the
        // remove button and slot 12 the particle button.
        assertTrue(run("click Steve 14").contains("- ItemDisplay"));
        assertTrue(run("click Steve 12").contains("opens \"Partículas\""));
    }

    @Test
    void clicsDelMenuDeParticulas() {
        run("join Steve", "/mascota give Steve gato", "Steve /mascota", "click Steve 12");
        // Slot 2 is FLAME, the third particle; without mascotas.particula.flame the change is
        // refused.
        assertTrue(run("click Steve 2").contains("No tienes permiso para esta partícula"));
        String cambio = run("perm Steve mascotas.particula.flame", "click Steve 2");
        assertTrue(cambio.contains("Partícula cambiada a FLAME."));
        assertTrue(cambio.contains("2: NETHER_STAR \"FLAME\" [✔ Activa]"));
        // Eight ticks are enough for the pet to emit one particle of the new kind.
        assertTrue(run("tick 8").contains("particle FLAME x1"));
        assertTrue(run("click Steve 8").contains("opens \"Mascotas\""));
        String sinMascota = run("Steve /mascota quitar", "Steve /mascota", "click Steve 12", "click Steve 2");
        // Without an active pet, choosing a particle is refused and nothing changes.
        assertTrue(sinMascota.contains("No tienes ninguna mascota activa") && !sinMascota.contains("Partícula cambiada"));
    }

    @Test
    void particulaPorComando() {
        run("join Steve");
        assertTrue(run("Steve /mascota particula").contains("Uso: /mascota particula <HEART|END_ROD|FLAME|SNOWFLAKE|WITCH|ENCHANT>"));
        // The pet check comes before validation, so even an invalid name reports that there is no
        // active pet.
        assertTrue(run("Steve /mascota particula nada").contains("No tienes ninguna mascota activa."));
        run("/mascota give Steve gato");
        assertTrue(run("Steve /mascota particula nada").contains("Partícula inválida."));
        assertTrue(run("Steve /mascota particula flame").contains("Partícula cambiada a FLAME."));
        assertTrue(run("tick 8").contains("particle FLAME x1"));
    }

    @Test
    void mascotaPersonalizadaPorUrlOBase64() {
        String url = "http://textures.minecraft.net/texture/abc123";
        run("join Steve");
        String sinPermiso = run("Steve /mascota " + url);
        assertTrue(sinPermiso.contains("No tienes permiso para usar mascotas personalizadas.") && !sinPermiso.contains("ItemDisplay"));

        run("perm Steve mascotas.custom");
        // A custom pet has no type, so its head has empty lore and no persistent data, only the
        // skin.
        assertTrue(run("Steve /mascota " + url).contains("\"Mascota personalizada\" [] {} skin=" + url + " at"));
        String base64 = Base64.getEncoder().encodeToString(
                ("{\"textures\":{\"SKIN\":{\"url\":\"" + url + "f\"}}}").getBytes(StandardCharsets.UTF_8));
        assertTrue(run("Steve /mascota " + base64).contains("skin=" + url + "f at"));
        String invalida = run("Steve /mascota notatexture");
        assertTrue(invalida.contains("Textura inválida") && !invalida.contains("ItemDisplay"));
    }

    @Test
    void quitarBorraLaMascotaGuardada() {
        run("join Steve", "/mascota give Steve gato");
        String quitada = run("Steve /mascota remove");
        assertTrue(quitada.contains("- ItemDisplay") && quitada.contains("Mascota quitada."));
        // Nothing returns on rejoin, so removing the pet also deleted the saved row.
        assertFalse(run("quit Steve", "join Steve").contains("ItemDisplay"));
    }

    @Test
    void darMascotaSoloAdmins() {
        run("join Steve", "join Alex");
        assertTrue(run("Alex /mascota give Steve gato").contains("[Alex] Sin permiso."));
        run("op Alex");
        // dar with a single argument gets the give usage line.
        assertTrue(run("Alex /mascota dar Steve").contains("Uso: /mascota give <jugador> <tipo>"));
        assertTrue(run("Alex /mascota give Notch gato").contains("Jugador no encontrado."));
        assertTrue(run("Alex /mascota give Steve perro").contains("Tipo no encontrado: perro"));
        String dada = run("Alex /mascota give Steve zorro");
        assertTrue(dada.contains("[Steve] Recibiste la mascota Zorro!") && dada.contains("[Alex] Mascota Zorro dada a Steve."));
        // Summoning plays a burst of eight particles, while the tick task emits single particles
        // later.
        assertTrue(dada.contains("particle FLAME x8"));
    }

    @Test
    void reloadReleeTiposYAnimaciones() throws Exception {
        Path config = dir.toPath().resolve("plugins/Mascotas/config.yml");
        // The appended lines fall under the types section only if that section ends the default
        // config.yml and its ids are indented by two spaces.
        Files.writeString(config, Files.readString(config)
                .replace("sonido-invocar: ENTITY_PLAYER_LEVELUP", "sonido-invocar: entity_cat_ambient")
                + "  perro:\n    nombre: \"&fPerro\"\n");
        run("join Steve");
        assertTrue(run("Steve /mascota reload").contains("[Steve] Sin permiso."));
        assertTrue(run("/mascota reload").contains("Mascotas recargadas correctamente."));
        String dada = run("/mascota give Steve perro");
        // perro has only a name, so without a texture its head has no skin, and the & code stays
        // in the summoned head's name.
        assertTrue(dada.contains("PLAYER_HEAD \"&fPerro\" [] {} at"), "sin textura, cabeza sin skin");
        // A missing particle falls back to HEART, and the lowercase sound from the edited config
        // is printed as ENTITY_CAT_AMBIENT.
        assertTrue(dada.contains("particle HEART x8") && dada.contains("sound ENTITY_CAT_AMBIENT"));
        // Sorted ids gato, perro, zorro put perro in slot 1.
        assertTrue(run("Steve /mascota", "click Steve 1").contains("No tienes permiso para esta mascota"), "permiso por defecto mascotas.tipo.perro");
    }

    @Test
    void tabulador() {
        run("join Steve");
        assertTrue(run("tab Steve /mascota ").contains("tab: menu, quitar, particula, give, reload"));
        assertTrue(run("tab Steve /mascota give ").contains("tab: Steve"));
        assertTrue(run("tab Steve /mascota particula ").contains("tab: HEART, END_ROD, FLAME, SNOWFLAKE, WITCH, ENCHANT"));
        String tipos = run("tab Steve /mascota give Steve ");
        assertTrue(tipos.contains("gato") && tipos.contains("zorro"));
    }

    @Test
    void laMascotaSeVaAlSalirYVuelveAlEntrarAunqueReinicieElServidor() throws Exception {
        run("join Steve", "/mascota give Steve gato", "Steve /mascota particula FLAME");
        assertTrue(run("quit Steve").contains("- ItemDisplay"));
        assertTrue(run("join Steve").contains("particle FLAME x8"));
        server.stop();
        // A new server on the same folder reads the pet and its FLAME particle back from
        // mascotas.db.
        server = iniciar();
        assertTrue(run("join Steve").contains("particle FLAME x8"));
        assertTrue(run("Steve /mascota").contains("[✔ Activa (clic para quitar)] {mascotas:pet_tipo=gato}"));
    }

    @Test
    void laMascotaVaSobreElHombroCambiaDeLadoYLanzaParticulas() {
        run("join Steve", "/mascota give Steve gato", "move Steve 10 64 10 0");
        StringBuilder ticks = new StringBuilder();
        for (int i = 0; i < 340; i++) ticks.append(run("tick"));
        String todo = ticks.toString();
        // Con yaw 0 el hombro izquierdo está en +X y el derecho en -X; al cambiar pasa por detrás (-Z).
        assertTrue(todo.contains(" at 10.72 66.") && todo.contains(" at 9.28 66."));
        // Mid-switch the pet crosses x=10.00 with z from 9.20 to 9.39, which is 0.61 to 0.80 from
        // the player.
        assertTrue(Pattern.compile(" at 10\\.00 66\\.\\d\\d 9\\.[23]").matcher(todo).find());
        assertTrue(todo.contains(" 66.1") && todo.contains(" 65.9"), "sube y baja");
        // 340/8 is 42 in integer division, doubled to 84. Split with -1 keeps a trailing empty
        // piece, so the number of pieces minus one counts every occurrence.
        assertEquals(340 / 8 * 2, todo.split("particle HEART x1", -1).length - 1);
    }
}
