/*
 * Drives the plugin through the stub server with text lines and checks what it prints and its
 * static Config state. arrancar writes a config.yml with short ban times and one banned world
 * before the plugin starts, and every test shares that server. limpiar empties the output buffer
 * from PrimerArranqueTest before each test, so orden and segundos return only that test's lines.
 * Players and Config persist between tests, so each test uses names of its own.
 */
package com.valrevio.drn_touro.BaneoMundos;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.valrevio.drn_touro.BaneoMundos.Config.Config;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.bukkit.Server;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** One server with an edited config.yml; each test has players of its own. */
class BaneoMundosTest {
	static Server servidor;

	@BeforeAll
	static void arrancar() throws Exception {
		Files.createDirectories(Path.of("plugins/BaneoMundos"));
		// Written before the server starts so the plugin loads these values instead of its
		// defaults; each & code shows up as § in the expected messages.
		Files.writeString(Path.of("plugins/BaneoMundos/config.yml"), """
				banneds: {banTime: 30, banVipTime: 10, banVip2Time: 20}
				banWorlds: [Mundo]
				Language:
				  YOUREVIP: '&cvip %time%'
				  YOUREVIP2: '&cvip2 %time%'
				  YOUREUSER: '&cusuario %time%'
				  YOUREBANNED: '&cfaltan %remaining%'
				  NOTBANNED: '&4no está baneado'
				  ADMINUNBAN: '&avida para %player%, acción'
				  FORCEUNBAN: '&6perdonado'
				  DEATHBANFINISH: '&afin'
				  NOPERMISSION: '&cprohibido'
				  NOTDEATHBAN: '&cnada'
				""");
		servidor = PrimerArranqueTest.arrancar();
	}

	@BeforeEach
	void limpiar() {
		PrimerArranqueTest.salida();
	}

	/**
	 * Server.line takes join, quit, op, perm, die, tp and as, when followed by a name, as player
	 * actions; any other line runs as a console command.
	 */
	static String orden(String... lineas) throws Exception {
		for (String linea : lineas) {
			servidor.line(linea);
		}
		return PrimerArranqueTest.salida();
	}

	static String segundos(int segundos) {
		// At 20 ticks a second, segundos(30) runs 600 ticks of the plugin's timers.
		for (int tick = 0; tick < 20 * segundos; tick++) {
			servidor.tick();
		}
		return PrimerArranqueTest.salida();
	}

	@Test
	void leeLosAjustes() {
		assertEquals(List.of("Mundo"), Config.banWorlds);
		assertEquals(List.of(30, 10, 20), List.of(Config.banTime, Config.banVipTime, Config.banVip2Time));
		assertEquals("&cfaltan %remaining%", Config.YOUREBANNED);
	}

	@Test
	void baneaAlMorir() throws Exception {
		assertEquals("ana is in Mundo\n[ana] §cusuario 30\n", orden("join ana Mundo", "die ana"));
		assertTrue(Config.bannedPlayers.contains("ana"));
	}

	@Test
	void vipAntesQueVip2BypassYMundosSinListar() throws Exception {
		// bea holds vip and vip2 yet gets 10, so vip is tested first; mUNDO and MUNDO still match
		// Mundo, while bypass and an unlisted world bring no ban and no message.
		assertEquals("bea is in mUNDO\n[bea] §cvip 10\ncai is in MUNDO\n[cai] §cvip2 20\ndan is in mundo\neli is in Otro\n",
				orden("join bea mUNDO", "perm bea baneomundos.vip", "perm bea baneomundos.vip2", "die bea",
						"join cai MUNDO", "perm cai baneomundos.vip2", "die cai",
						"join dan mundo", "perm dan baneomundos.bypass", "die dan", "join eli Otro", "die eli"));
		assertEquals(List.of(10, 20), List.of(Config.cuentaTiempo.get("bea"), Config.cuentaTiempo.get("cai")));
		assertFalse(Config.bannedPlayers.contains("dan") || Config.bannedPlayers.contains("eli"));
	}

	@Test
	void cuentaAtrasHastaCero() throws Exception {
		orden("join fay Mundo", "die fay", "die fay", "join gus Mundo", "die gus", "quit gus");
		Runnable tarea = Config.cuentaTask.get("fay");
		// 29 of 30 seconds leave 1, so fay's second death did not speed up the countdown.
		segundos(29);
		assertEquals(1, Config.cuentaTiempo.get("fay"));
		String fin = segundos(1);
		assertTrue(fin.contains("[fay] §afin\n"));
		assertFalse(fin.contains("[gus]"));
		assertFalse(Config.bannedPlayers.contains("fay") || Config.bannedPlayers.contains("gus")
				|| Config.cuentaTiempo.containsKey("fay") || Config.cuentaTask.containsKey("fay") || servidor.tasks.containsKey(tarea));
	}

	@Test
	void bloqueaElTeletransporte() throws Exception {
		orden("join hal Mundo", "die hal", "join ivy Otro");
		segundos(1);
		// A banned player's teleport into Mundo, in any case, is cancelled with the time left (29
		// after one second); leaving to Otro and moves by unbanned players go through.
		assertEquals("[hal] §cfaltan 29\nhal is in Mundo\nhal is in Otro\nivy is in MUNDO\n",
				orden("tp hal mundo", "tp hal Otro", "tp ivy MUNDO"));
	}

	@Test
	void alEntrarBaneadoReaparece() throws Exception {
		assertEquals("jon is in Mundo\n[jon] §cusuario 30\njon is in world\n",
				orden("join jon Mundo", "die jon", "quit jon", "join jon"));
		orden("join nia Mundo", "die nia");
		// The stub's respawn leaves a living player where he is, so nia stays in Mundo unless the
		// join itself moves her, which the next line checks.
		servidor.getPlayerExact("nia").dead = false; // vivo en Mundo
		assertEquals("nia is in world\n", orden("join nia"));
	}

	@Test
	void desbaneoPorOperador() throws Exception {
		orden("op admin", "join kim Mundo", "die kim");
		// The unbanned player is told first, then the op; the stub strips the leading slash.
		assertEquals("[kim] §6perdonado\n[admin] §avida para kim, acción\n", orden("as admin /worldunban kim"));
		assertFalse(Config.bannedPlayers.contains("kim"));
	}

	@Test
	void erroresDelComando() throws Exception {
		orden("op admin", "join lia Mundo", "die lia");
		assertEquals("[admin] §4no está baneado\n[admin] §cUso: /worldunban <jugador>\n[lia] §cprohibido\n",
				orden("as admin worldunban nadie", "as admin worldunban lia x", "as lia worldunban lia"));
		assertTrue(Config.bannedPlayers.contains("lia"));
	}

	@Test
	void desbaneoPorConsola() throws Exception {
		orden("join max Mundo", "die max");
		// Console replies are fixed text rather than the Language entries: no accents, and no
		// color on the usage line; max still gets FORCEUNBAN from config.
		assertEquals("[max] §6perdonado\n§avida para max, accion\n§4no esta baneado\nUso: /worldunban <jugador>\n",
				orden("worldunban max", "worldunban max", "worldunban"));
		assertFalse(Config.bannedPlayers.contains("max"));
	}
}
