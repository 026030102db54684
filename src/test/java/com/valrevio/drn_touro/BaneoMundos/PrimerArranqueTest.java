/*
 * Starts the plugin with no config.yml and checks the first-start log, the defaults saved to disk
 * and the registered command, then that stopping the server logs the unload line. arrancar and
 * salida are also used by BaneoMundosTest. arrancar sends standard output into the one shared
 * buffer, where plugin log lines and player messages end up, and salida returns that text and
 * empties the buffer.
 */
package com.valrevio.drn_touro.BaneoMundos;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The first start, in target/server, and the stop. */
class PrimerArranqueTest {
	static final ByteArrayOutputStream salida = new ByteArrayOutputStream();
	static Server servidor;
	static String arranque;

	/** A server that loads target/classes as it loads a jar. */
	static Server arrancar() throws Exception {
		System.setOut(new PrintStream(salida, true, StandardCharsets.UTF_8));
		Server servidor = new Server();
		// Relative to the working directory, so run from target/server it reaches target/classes,
		// which must hold plugin.yml for JavaPlugin.load.
		servidor.load(new File("../classes"));
		return servidor;
	}

	static String salida() {
		String texto = salida.toString(StandardCharsets.UTF_8);
		salida.reset();
		return texto;
	}

	@BeforeAll
	static void primerArranque() throws Exception {
		// Deleting the file makes the plugin write its defaults on start.
		new File("plugins/BaneoMundos/config.yml").delete();
		servidor = arrancar();
		arranque = salida();
	}

	@Test
	void escribeLaConfigYRegistraElComando() throws Exception {
		assertEquals("[BaneoMundos] BaneoMundos, te banea en determinados mundos si moris\n"
				+ "[BaneoMundos] Copyright (C) 2015 ExampleAuthor\n"
				+ "[BaneoMundos] Config guardada.\n"
				+ "[BaneoMundos] Configuracion cargada correctamente.\n", arranque);
		YamlConfiguration config = YamlConfiguration.loadConfiguration(new File("plugins/BaneoMundos/config.yml"));
		assertEquals(List.of(3600, 1800, 1200), List.of(config.getInt("banneds.banTime"),
				config.getInt("banneds.banVipTime"), config.getInt("banneds.banVip2Time")));
		assertEquals(List.of(), config.getStringList("banWorlds"));
		for (String mensaje : "YOUREVIP YOUREVIP2 YOUREUSER YOUREBANNED NOTBANNED ADMINUNBAN FORCEUNBAN DEATHBANFINISH NOPERMISSION NOTDEATHBAN".split(" ")) {
			assertNotNull(config.getString("Language." + mensaje), mensaje);
		}
		// With no argument the console gets the usage line without color.
		servidor.line("worldunban");
		assertEquals("Uso: /worldunban <jugador>\n", salida());
	}

	@Test
	void alPararloDescarga() {
		servidor.stop();
		assertEquals("[BaneoMundos] Descargando BaneoMundos...\n", salida());
	}
}
