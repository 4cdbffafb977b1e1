/*
 * Robolectric tests of PermitRepository against the app's database. One test writes permit types
 * and their submissions and reads them back by type. The other drops both tables to check that
 * failing queries give empty lists.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PermitRepositoryTest {

    @Test
    public void storesPermitTypesAndTheirSubmissionsAndReadsThemBack() {
        PermitRepository repository = new PermitRepository(RuntimeEnvironment.getApplication());
        repository.insertPermitType("1", "Izin Mendirikan Bangunan");
        repository.insertPermitType("2", "Izin Usaha");
        repository.insertPermitSubmission("1", "11", "IMB Rumah Tinggal");
        repository.insertPermitSubmission("2", "21", "SIUP Kecil");
        // A submission of type 2 sits between the two of type 1, so the read below checks that
        // filtering by type keeps type 1's rows in insertion order.
        repository.insertPermitSubmission("1", "12", "IMB Ruko");

        assertEquals(2, repository.countPermitTypes());
        // Each row comes back as a list of strings in column order, and types come back in
        // insertion order, so index 1 is the second type.
        assertEquals(Arrays.asList("2", "Izin Usaha"), repository.getAllPermitTypes().get(1));
        assertEquals(2, repository.countPermitSubmissions("1"));
        assertEquals(Arrays.asList(Arrays.asList("1", "11", "IMB Rumah Tinggal"), Arrays.asList("1", "12", "IMB Ruko")),
                repository.getPermitSubmissions("1"));
        // An unknown type gives an empty list, not null.
        assertEquals(0, repository.getPermitSubmissions("3").size());
    }

    @Test
    public void aQueryThatFailsGivesTheEmptyList() {
        PermitRepository repository = new PermitRepository(RuntimeEnvironment.getApplication());
        DatabaseHelper helper = DatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
        // With both tables gone every query fails, and the repository must turn that failure into
        // an empty list rather than throw.
        helper.getWritableDatabase().execSQL("DROP TABLE tb_jenis_izin");
        helper.getWritableDatabase().execSQL("DROP TABLE tb_jenis_izin_mohon");
        try {
            assertEquals(0, repository.getAllPermitTypes().size());
            assertEquals(0, repository.getPermitSubmissions("1").size());
        } finally {
            helper.onCreate(helper.getWritableDatabase()); // the tables back for the other tests
        }
    }
}
