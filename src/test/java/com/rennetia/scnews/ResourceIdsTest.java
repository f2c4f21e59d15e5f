/*
 * Reads the R.txt that aapt writes and checks each int entry against the R class field of the same
 * type and name, found by reflection.
 */
package com.rennetia.scnews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.rennetia.zhcy.R;

import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

/** Every resource aapt builds keeps the id that the hand-written R.java gives it. */
public class ResourceIdsTest {

    @Test
    public void aaptIdsMatchRJava() throws Exception {
        List<String> lines = Files.readAllLines(Paths.get("target/aapt/R.txt"), StandardCharsets.UTF_8);
        int checked = 0;
        for (String line : lines) {
            String[] parts = line.split(" ");
            // Skips int[] lines and int styleable lines, so only plain resource ids are compared.
            if (!parts[0].equals("int") || parts[1].equals("styleable")) {
                continue;
            }
            Class<?> type = Class.forName(R.class.getName() + "$" + parts[1]);
            int expected = type.getField(parts[2]).getInt(null);
            // Integer.decode accepts the 0x hex form that R.txt uses.
            assertEquals(parts[1] + "." + parts[2], expected, Integer.decode(parts[3]).intValue());
            checked++;
        }
        // Guards against a missing or near-empty R.txt passing with nothing checked.
        assertTrue(checked > 100);
    }
}
