/*
 * Checks UserPreferenceManager: reading built-in preferences and their defaults, writing them so
 * they last into the next xlet run, telling change listeners only when a value changes, narrowing
 * a read by a Facility, refusing unknown preference names, and guarding writes with
 * UserPreferencePermission under a security manager. The tests either pass a temp dir to
 * XletRunner or point dvb.persistent.root at one.
 */
package org.dvb.user;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.com.rolltech.main.XletRunner;

import java.io.File;
import java.security.AllPermission;
import java.security.Permission;
import java.security.PermissionCollection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class UserPreferenceManagerTest {
    @TempDir
    File dir;

    /**
     * Fills a fresh GeneralPreference with whatever the manager holds for the name, stored or
     * default.
     */
    private static GeneralPreference read(String name) {
        GeneralPreference p = new GeneralPreference(name);
        UserPreferenceManager.getInstance().read(p);
        return p;
    }

    @Test
    void writtenPreferenceIsReadBackInThisAndTheNextRunAndListenersAreTold() throws Throwable {
        List<String> told = new CopyOnWriteArrayList<>();
        // A one-element array carries the chosen language out of the lambda so the second run can
        // check it.
        String[] written = new String[1];
        UserPreferenceChangeListener l = e -> told.add(e.getName());
        XletRunner.run(dir, ctx -> {
            UserPreferenceManager manager = UserPreferenceManager.getInstance();
            GeneralPreference language = read("User Language");
            assertTrue(language.hasValue());
            // Picks a value other than the current favourite so the write is a real change, since
            // writing an unchanged value tells no listener.
            written[0] = "fra".equals(language.getMostFavourite()) ? "deu" : "fra";
            language.removeAll();
            language.add(written[0]);
            language.add("eng");
            manager.addUserPreferenceChangeListener(l);
            try {
                manager.write(language);
            } finally {
                manager.removeUserPreferenceChangeListener(l);
            }
            assertEquals(List.of("User Language"), told);
            assertArrayEquals(new String[] { written[0], "eng" }, read("User Language").getFavourites());
        });
        // A second run over the same dir must see what the first run wrote, so the write was
        // persisted.
        XletRunner.run(dir, ctx -> assertEquals(written[0], read("User Language").getMostFavourite()));
    }

    @Test
    void unknownPreferencesAreRefused() {
        assertThrows(IllegalArgumentException.class, () -> new GeneralPreference("Favourite Colour"));
        // A Preference subclass can be built under any name, but the manager refuses to write a
        // name it does not support.
        Preference own = new Preference("Favourite Colour", new String[] { "blue" }) { };
        assertThrows(UnsupportedPreferenceException.class, () -> UserPreferenceManager.getInstance().write(own));
    }

    @Test
    void defaultsFacilitiesAndUnchangedWrites() throws Exception {
        String saved = System.getProperty("dvb.persistent.root");
        // The old value is kept so finally can clear or restore it.
        System.setProperty("dvb.persistent.root", dir.getPath());
        List<String> told = new CopyOnWriteArrayList<>();
        UserPreferenceChangeListener l = e -> told.add(e.getName());
        UserPreferenceManager manager = UserPreferenceManager.getInstance();
        manager.addUserPreferenceChangeListener(l);
        try {
            assertEquals("eng", read("User Language").getMostFavourite());
            assertEquals("26", read("Default Font Size").getMostFavourite());
            assertFalse(read("User Name").hasValue());

            GeneralPreference language = new GeneralPreference("User Language");
            language.add("eng");
            // Writing the default value eng changes nothing, so no listener is told and no
            // properties file is created.
            manager.write(language);
            assertTrue(told.isEmpty());
            assertFalse(new File(dir, "userpreferences.properties").exists());

            // An empty preference does count as a change: the listener hears of it and the
            // language then has no favourite.
            manager.write(new GeneralPreference("User Language"));
            assertEquals(List.of("User Language"), told);
            assertNull(read("User Language").getMostFavourite());

            language.add("fra");
            language.add("deu");
            manager.write(language);
            GeneralPreference p = new GeneralPreference("User Language");
            manager.read(p, new Facility("User Language", new String[] { "deu", "eng", "spa" }));
            // The facility keeps only stored values it allows, in stored order: eng, fra, deu
            // checked against deu, eng, spa leaves eng, deu.
            assertArrayEquals(new String[] { "eng", "deu" }, p.getFavourites());
            assertThrows(IllegalArgumentException.class,
                    () -> manager.read(p, new Facility("Country Code", new String[] { "US" })));
        } finally {
            manager.removeUserPreferenceChangeListener(l);
            if (saved == null) {
                System.clearProperty("dvb.persistent.root");
            } else {
                System.setProperty("dvb.persistent.root", saved);
            }
        }
    }

    @Test
    @SuppressWarnings("removal")
    void securityManagerGuardsWriting() throws Exception {
        UserPreferenceManager manager = UserPreferenceManager.getInstance();
        // This security manager refuses any UserPreferencePermission that a plain read permission
        // does not imply, so reads pass and writes fail.
        System.setSecurityManager(new SecurityManager() {
            public void checkPermission(Permission p) {
                if (p instanceof UserPreferencePermission && !new UserPreferencePermission("read").implies(p)) {
                    throw new SecurityException(p.toString());
                }
            }
        });
        try {
            assertTrue(read("Default Font Size").hasValue());
            assertThrows(SecurityException.class, () -> manager.write(new GeneralPreference("User Name")));
        } finally {
            // Removing the security manager in finally keeps it from affecting later tests.
            System.setSecurityManager(null);
        }
    }

    @Test
    void permissionsImplyTheActionsTheyHold() {
        UserPreferencePermission read = new UserPreferencePermission("read");
        UserPreferencePermission write = new UserPreferencePermission("write");
        UserPreferencePermission both = new UserPreferencePermission("read, write");
        assertTrue(both.implies(read));
        assertFalse(read.implies(both));
        assertThrows(IllegalArgumentException.class, () -> new UserPreferencePermission("exec"));

        PermissionCollection held = read.newPermissionCollection();
        held.add(read);
        assertFalse(held.implies(write));
        held.add(write);
        // Read and write added separately together imply the joint permission; the collection
        // takes only UserPreferencePermission, and nothing at all once read-only.
        assertTrue(held.implies(both));
        assertThrows(IllegalArgumentException.class, () -> held.add(new AllPermission()));
        held.setReadOnly();
        assertThrows(SecurityException.class, () -> held.add(read));
    }
}
