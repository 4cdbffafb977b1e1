/*
 * Supplies the fixed set of SMS senders as a list of SmsSender values, each built from a short
 * lowercase key and a longer text. The result matches the List<SmsSender> that SmsCodeAdapter
 * takes and shows as rows. Nothing is loaded at runtime: the entries, their count and their order
 * all come from the source.
 */
package unnamed;

import java.util.ArrayList;

/**
 * Has no state; its single method is static.
 */
public class SmsSenderList {

    /**
     * Adds 64 entries, with no duplicate keys, and returns them in insertion order. The keys run
     * in ascending alphabetical order from "admin" to "wonoboyo". The list is never sorted at
     * runtime, so a new entry keeps it ordered only if it is added at its sorted place.
     */
    public static ArrayList<SmsSender> createSenderList() {
        // A new ArrayList is built on each call, so a caller may add, remove or reorder entries
        // without changing what later calls return.
        ArrayList<SmsSender> sender = new ArrayList<>();
        // The first argument is a single lowercase word with no spaces, while the second may be
        // long and may hold spaces, parentheses and commas.
        sender.add(new SmsSender("admin", "Admin SMS Gateway Resmi Pemerintah Kabupaten Temanggung"));
        sender.add(new SmsSender("aids", "Komisi Penanggulangan AIDS"));
        sender.add(new SmsSender("bansari", "Kecamatan Bansari"));
        sender.add(new SmsSender("bapastmg", "Bank Pasar Temanggung"));
        sender.add(new SmsSender("bapermades","Badan Pemberdayaan Masyarakat Desa"));
        sender.add(new SmsSender("bappeda", "Badan Perencanaan Pembangunan Daerah"));
        sender.add(new SmsSender("bbrsbg", "Balai Besar Rehabilitasi Sosial Bina Grahita (BBRSBG) Kartini Temanggung"));
        sender.add(new SmsSender("bejen", "Kecamatan Bejen"));
        sender.add(new SmsSender("bkd", "Badan Kepegawaian Daerah"));
        sender.add(new SmsSender("blh", "Badan Lingkungan Hidup"));
        sender.add(new SmsSender("bpbd", "Badan Penanggulangan Bencana Daerah"));
        sender.add(new SmsSender("bulu", "Kecamatan Bulu"));
        sender.add(new SmsSender("candiroto", "Kecamatan Candiroto"));
        sender.add(new SmsSender("capil", "Dinas Kependudukan dan Pencatatan Sipil"));
        sender.add(new SmsSender("dppkad", "Dinas Pendapatan, Pengelolaan Keuangan dan Aset Daerah"));
        sender.add(new SmsSender("dpu", "Dinas Pekerjaan Umum"));
        sender.add(new SmsSender("gemawang", "Kecamatan Gemawang"));
        sender.add(new SmsSender("hukum", "Bagian Hukum"));
        sender.add(new SmsSender("humas", "Bagian Hubungan Masyarakat"));
        // Descriptions are stored exactly as written, commas included; nothing here shortens or
        // splits them.
        sender.add(new SmsSender("indag", "Dinas Perindustrian, Perdagangan, Koperasi dan Usaha Mikro, Kecil dan Menengah"));
        sender.add(new SmsSender("inspektorat", "Inspektorat"));
        sender.add(new SmsSender("jumo", "Kecamatan Jumo"));
        sender.add(new SmsSender("kaloran", "Kecamatan Kaloran"));
        sender.add(new SmsSender("kandangan", "Kecamatan Kandangan"));
        sender.add(new SmsSender("kb", "Badan Keluarga Berencana dan Pemberdayaan Perempuan"));
        sender.add(new SmsSender("kedu", "Kecamatan Kedu"));
        sender.add(new SmsSender("kesbang", "Kantor Kesatuan Bangsa dan Politik"));
        sender.add(new SmsSender("kesehatan", "Dinas Kesehatan"));
        sender.add(new SmsSender("kesra", "Bagian Kesejahteraan Rakyat"));
        sender.add(new SmsSender("kkp", "Kantor Ketahanan Pangan"));
        sender.add(new SmsSender("kledung", "Kecamatan Kledung"));
        sender.add(new SmsSender("kranggan", "Kecamatan Kranggan"));
        sender.add(new SmsSender("ngadirejo", "Kecamatan Ngadirejo"));
        sender.add(new SmsSender("ortala", "Bagian Organisasi dan Tata Laksana"));
        sender.add(new SmsSender("parakan", "Kecamatan Parakan"));
        sender.add(new SmsSender("pariwisata", "Dinas Kebudayaan, Pariwisata, Pemuda dan Olah Raga"));
        sender.add(new SmsSender("pembangunan", "Bagian Pembangunan"));
        sender.add(new SmsSender("pemdes", "Bagian Pemerintahan Desa"));
        sender.add(new SmsSender("pemum", "Bagian Pemerintahan Umum"));
        sender.add(new SmsSender("pendidikan", "Dinas Pendidikan"));
        sender.add(new SmsSender("penyuluh", "Badan Pelaksana Penyuluhan"));
        sender.add(new SmsSender("perekonomian", "Bagian Perekonomian"));
        sender.add(new SmsSender("perhubungan", "Dinas Perhubungan, Komunikasi dan Informasi"));
        sender.add(new SmsSender("perijinan", "Kantor Pelayanan Perijinan Terpadu dan Penanaman Modal"));
        sender.add(new SmsSender("perpustakaan", "Kantor Arsip, Perpustakaan dan Dokumentasi"));
        sender.add(new SmsSender("pertanian", "Dinas Pertanian, Perkebunan dan Kehutanan"));
        sender.add(new SmsSender("peternakan", "Dinas Peternakan dan Perikanan"));
        sender.add(new SmsSender("pringsurat", "Kecamatan Pringsurat"));
        sender.add(new SmsSender("rsu", "Badan Pengelola Rumah Sakit Umum Daerah (BPRSUD DJOYONEGORO)"));
        sender.add(new SmsSender("santelpde", "Bagian Santel dan Pengolah Data Elektronik"));
        sender.add(new SmsSender("satpol", "Kantor Satuan Polisi Pamong Praja dan Perlindungan Masyarakat"));
        sender.add(new SmsSender("selopampang", "Kecamatan Selopampang"));
        sender.add(new SmsSender("setwan", "Sekretariat Dewan"));
        sender.add(new SmsSender("smpn4tmg", "SMP Negeri 4 Temanggung"));
        sender.add(new SmsSender("sosial", "Dinas Sosial"));
        sender.add(new SmsSender("stainutemanggung", "Sekolah Tinggi Agama Islam Nahdlatul Ulama (STAINU) Temanggung"));
        sender.add(new SmsSender("telkom", "PT. Telekomunikasi Indonesia Tbk"));
        sender.add(new SmsSender("temanggung", "Kecamatan Temanggung"));
        sender.add(new SmsSender("tembarak", "Kecamatan Tembarak"));
        sender.add(new SmsSender("tenagakerja", "Dinas Tenaga kerja dan Transmigrasi"));
        sender.add(new SmsSender("tlogomulyo", "Kecamatan Tlogomulyo"));
        sender.add(new SmsSender("tretep", "Kecamatan Tretep"));
        sender.add(new SmsSender("umum", "Bagian umum"));
        // This is the last entry, giving 64 in all, which is the row count a SmsCodeAdapter built
        // from this list reports.
        sender.add(new SmsSender("wonoboyo", "Kecamatan Wonoboyo"));

        // Returned as an ArrayList rather than a plain List, so callers get the concrete type and
        // can pass it where an ArrayList is required.
        return sender;
    }
}
