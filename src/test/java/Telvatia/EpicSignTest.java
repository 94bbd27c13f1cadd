/*
 * Runs the plug-in end to end: each test feeds typed lines to ConsoleServer.main through System.in
 * and checks what it prints, both the messages sent to Steve or the console and the slot dump
 * printed after every line. Before each test both YAML files are deleted, so the plug-in starts
 * from the defaults it writes on enable unless a test writes its own template first. The expected
 * lore comes from signed, built on the five-line default template and today's date.
 */
package Telvatia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.io.SequenceInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;

import org.bukkit.ConsoleServer;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.Before;
import org.junit.Test;

/** Drives the plug-in through the stand-in server, as lines typed there. */
public class EpicSignTest {

	static final String PREFIX = "§5Epic§eSign §8> §7";
	static final File MESSAGES = new File("plugins/EpicSign/messages.yml");
	static final File SIGNIERUNG = new File("plugins/EpicSign/signierung.yml");

	@Before
	public void removeFiles() {
		// File.delete just returns false when the file is missing, so a first run on an empty
		// folder works too.
		MESSAGES.delete();
		SIGNIERUNG.delete();
	}

	/**
	 * ConsoleServer.main wraps the current System.out in its own stream and returns when the input
	 * ends; restoring both in finally also drops that wrapper and keeps a failing run from leaving
	 * stdin and stdout redirected.
	 */
	static String run(InputStream lines) throws Exception {
		InputStream in = System.in;
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setIn(lines);
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		try {
			ConsoleServer.main(new String[0]);
		} finally {
			System.setIn(in);
			System.setOut(out);
		}
		return new String(printed.toByteArray(), StandardCharsets.UTF_8);
	}

	static InputStream lines(String text) {
		return new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8));
	}

	static String run(String text) throws Exception {
		return run(lines(text));
	}

	/**
	 * Each line is single-quoted in the YAML, so a line must not itself contain a single quote.
	 */
	static void template(String... lines) throws IOException {
		String yml = "Signierung:\n";
		for(String line : lines) {
			yml += "- '" + line + "'\n";
		}
		Files.write(SIGNIERUNG.toPath(), yml.getBytes(StandardCharsets.UTF_8));
	}

	/** The lore that the default template gives. */
	static String signed(String text) {
		// Formatted as List.toString, as the slot dump prints lore; Steve is the server's default
		// player name.
		return "[§a" + text + ", §8, §8, §cSigniert von §6Steve §cam §6" + new SimpleDateFormat("dd.MM.yyyy").format(new Date()) + ", §8§l§m                                                ]";
	}

	@Test
	public void enableWritesDefaultsAndKeepsEdits() throws Exception {
		run("");
		assertEquals(5, YamlConfiguration.loadConfiguration(SIGNIERUNG).getStringList("Signierung").size());
		YamlConfiguration messages = YamlConfiguration.loadConfiguration(MESSAGES);
		assertEquals("&cDafür hast du keine Rechte!", messages.getString("Error.KeineRechte"));

		// Edited values must be used and must survive the next enable; their &-codes are printed
		// as §.
		messages.set("PluginPrefix", "&6Brief &7");
		messages.set("telvatia.erfolgreich", "&aFertig");
		messages.save(MESSAGES);
		String out = run("op\ngive paper 1\n/sign Hallo\n");
		assertTrue(out.contains("[Steve] §6Brief §7§aFertig\n"));
		assertEquals("&6Brief &7", YamlConfiguration.loadConfiguration(MESSAGES).getString("PluginPrefix"));
	}

	@Test
	public void signAndTelvatiaSignOneItemOfTheHeldStack() throws Exception {
		// Paper x2 lands in held slot 0; each sign moves one signed paper to the first free slot
		// (1, then 2) and slot 0 empties, so the swords fill slots 0 and 3 and signing slot 0 puts
		// the signed sword in slot 4.
		String out = run("op\ngive paper 2\n/sign Mein Brief\n/telvatia Zweiter & Brief\ngive diamond_sword 1\ngive diamond_sword 1\n/sign Schwert\n");
		assertTrue(out.contains("[Steve] " + PREFIX + "§aItem erfolgreich signiert\n"));
		// Any executor returning false would make PluginCommand print a bare "/name" usage line,
		// which this rules out.
		assertFalse(out.contains("] /"));
		assertTrue(out.endsWith("slot 1: PAPER x1 " + signed("Mein Brief") + "\nslot 2: PAPER x1 " + signed("Zweiter § Brief") + "\nslot 3: DIAMOND_SWORD x1 []\nslot 4: DIAMOND_SWORD x1 " + signed("Schwert") + "\n"));
	}

	@Test
	public void signErrors() throws Exception {
		// The console gets the only-for-players message, Steve without op gets no rights and the
		// usage line, then the paper is signed into slot 1 and signing it again is refused.
		String out = run("sign Brief\n/sign Brief\n/sign\nop\n/telvatia Brief\ngive paper 1\n/sign Brief\nhold 1\n/sign Noch einmal\n");
		assertTrue(out.contains("[Console] " + PREFIX + "§cDer Befehl ist nur für Spieler\n"));
		assertTrue(out.contains("[Steve] §cDafür hast du keine Rechte!\n"));
		assertTrue(out.contains("[Steve] §c/Sign <Beschreibung>\n"));
		assertTrue(out.contains("[Steve] " + PREFIX + "§cDu musst ein Item in der Hand halten!\n"));
		assertTrue(out.contains("[Steve] " + PREFIX + "§cDieses Item ist schon signiert!\n"));
		assertFalse(out.contains("] /"));
		assertTrue(out.endsWith("slot 1: PAPER x1 " + signed("Brief") + " (held)\n"));

		// Paper in slot 0 and 35 swords fill all 36 slots, so signing the paper x2 fails and
		// nothing is split off, yet the single sword in slot 35 is still signed where it lies.
		out = run("op\ngive paper 2\n" + String.join("", Collections.nCopies(35, "give diamond_sword 1\n")) + "/sign Brief\nhold 35\n/sign Schwert\n");
		assertTrue(out.contains("[Steve] " + PREFIX + "§cDein Inventar ist voll!\n"));
		assertFalse(out.contains("PAPER x1"));
		assertTrue(out.endsWith("slot 35: DIAMOND_SWORD x1 " + signed("Schwert") + " (held)\n"));
	}

	@Test
	public void unsignAndUnsignierenTakeTheSignatureOff() throws Exception {
		String out = run("op\ngive paper 2\n/sign Eins\n/sign Zwei\nhold 1\n/unsign\nhold 2\n/unsignieren\n");
		assertTrue(out.contains("[Steve] " + PREFIX + "§aDieses Item ist nun nicht mehr signiert!\n"));
		assertFalse(out.contains("] /"));
		assertTrue(out.endsWith("slot 1: PAPER x1 []\nslot 2: PAPER x1 [] (held)\n"));

		// A custom three-line template must still be recognized as signed and be removed
		// completely.
		template("&a%nachricht%", "&7von %spieler%", "&8&m----");
		out = run("op\ngive paper 1\n/sign Brief\nhold 1\n/sign Noch einmal\n/unsign\n");
		assertTrue(out.contains("[Steve] " + PREFIX + "§cDieses Item ist schon signiert!\n"));
		assertTrue(out.endsWith("slot 1: PAPER x1 [] (held)\n"));

		SIGNIERUNG.delete();
		// The marker line changes once the server has handled the lines before.
		InputStream changeMarker = new InputStream() {
			InputStream rest;

			public int read() throws IOException {
				// Written on the first read only: SequenceInputStream reaches this stream after
				// the first one is used up and the reader asks for more input.
				if(rest == null) {
					template("§a%nachricht%", "§8", "§8", "§cSigniert von §6%spieler% §cam §6%datum%", "§8Ende");
					rest = lines("/sign Zwei\nhold 0\n/unsign\n");
				}
				return rest.read();
			}
		};
		out = run(new SequenceInputStream(lines("op\ngive diamond_sword 1\n/sign Eins\nhold 1\n"), changeMarker));
		// After the marker changes, the sword must end in slot 0 with the lore of its first
		// signature.
		assertTrue(out.endsWith("slot 0: DIAMOND_SWORD x1 " + signed("Eins") + " (held)\n"));
	}

	@Test
	public void unsignErrors() throws Exception {
		// Unlike /sign, the no-rights message of /unsign is expected with the prefix.
		String out = run("/unsign\nunsign\nop\n/unsignieren\ngive paper 1\n/unsign\n");
		assertTrue(out.contains("[Steve] " + PREFIX + "§cDafür hast du keine Rechte!\n"));
		assertTrue(out.contains("[Console] " + PREFIX + "§cDer Befehl ist nur für Spieler\n"));
		assertTrue(out.contains("[Steve] " + PREFIX + "§cDu musst ein Item in der Hand halten!\n"));
		assertTrue(out.contains("[Steve] " + PREFIX + "§cDieses Item ist nicht signiert!\n"));
		assertFalse(out.contains("] /"));
	}
}
