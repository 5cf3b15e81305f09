// Build helper run by exec-maven-plugin (JDK-only single-file program): unpacks the AARs that
// maven-dependency-plugin copied, puts their classes on the compile / test class path and runs
// Debian's aapt over the app's resources and the libraries' resources.
import java.io.*;
import java.nio.file.*;
import java.security.MessageDigest;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Unpacks main and test AARs, merges their classes into the class output directories, then
 * packages resources with aapt. Each step is skipped when its stamp, marker or hash shows it is
 * already up to date.
 */
public class AarPrep {
    /**
     * Holds the key=value command-line arguments. runAapt reads the optional keys aapt and
     * framework from it, so main must fill it first.
     */
    static Map<String, String> arg = new HashMap<>();

    public static void main(String[] args) throws Exception {
        // Each argument is split at its first '=', so "target=/p/target" maps target to /p/target.
        // A repeated key keeps its last value. An argument without '=' gives indexOf -1, and
        // substring(0, -1) throws.
        for (String a : args) { int i = a.indexOf('='); arg.put(a.substring(0, i), a.substring(i + 1)); }
        // target and basedir are required: a missing one passes null to Paths.get, which throws
        // NullPointerException.
        Path target = Paths.get(arg.get("target"));
        Path base = Paths.get(arg.get("basedir"));
        // Only the main AARs' unpacked directories go on to aapt; test AARs add classes to
        // test-classes but no resources.
        List<Path> mainAars = unpackAll(target.resolve("aars/main"), target.resolve("aars/unpacked/main"), target.resolve("classes"));
        unpackAll(target.resolve("aars/test"), target.resolve("aars/unpacked/test"), target.resolve("test-classes"));
        // Runs last because it reads res, R.txt and AndroidManifest.xml from the directories
        // unpacked above.
        runAapt(base, target, mainAars);
    }

    /**
     * Returns one unpacked directory per AAR in from, in file-name order. A missing from directory
     * yields an empty list and touches nothing.
     */
    static List<Path> unpackAll(Path from, Path to, Path classes) throws Exception {
        List<Path> out = new ArrayList<>();
        if (!Files.isDirectory(from)) return out;
        List<Path> aars;
        // Sorting keeps the returned order stable between runs, and with it the order of aapt's -S
        // arguments and of the hash input.
        try (Stream<Path> s = Files.list(from)) { aars = s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList()); }
        for (Path aar : aars) {
            // Strips only a trailing .aar, so foo-1.0.aar unpacks into to/foo-1.0.
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            Path dir = to.resolve(name);
            Path stamp = dir.resolve(".stamp");
            // Re-extracts when the stamp is missing or older than the AAR. The stamp is written
            // only after unzip returns, so an interrupted extraction is redone on the next run.
            // unzip overwrites files but never deletes them, so files left from an earlier
            // extraction stay.
            if (!Files.exists(stamp) || Files.getLastModifiedTime(stamp).compareTo(Files.getLastModifiedTime(aar)) < 0) {
                unzip(Files.newInputStream(aar), dir);
                Files.write(stamp, new byte[0]);
            }
            // A per-AAR marker inside the class output directory records that the AAR's jars were
            // merged there. Cleaning that directory also removes the marker and forces a new
            // merge.
            Path marker = classes.resolve(".aar-prep").resolve(name);
            // Merges when the marker is missing or older than the stamp, so every re-extraction
            // leads to a new merge.
            if (!Files.exists(marker) || Files.getLastModifiedTime(marker).compareTo(Files.getLastModifiedTime(stamp)) < 0) {
                List<Path> jars = new ArrayList<>();
                if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
                if (Files.isDirectory(dir.resolve("libs")))
                    try (Stream<Path> s = Files.list(dir.resolve("libs"))) { s.filter(p -> p.toString().endsWith(".jar")).forEach(jars::add); }
                // Entries are copied over whatever classes already holds, with REPLACE_EXISTING.
                for (Path j : jars) unzipClasses(j, classes);
                // The .aar-prep directory may not exist yet on the first run.
                Files.createDirectories(marker.getParent());
                Files.write(marker, new byte[0]);
            }
            out.add(dir);
        }
        return out;
    }

    /**
     * Extracts every file entry of the zip stream under dir, replacing existing files. Closing the
     * ZipInputStream also closes the stream main passed in.
     */
    static void unzip(InputStream in, Path dir) throws IOException {
        try (ZipInputStream z = new ZipInputStream(in)) {
            for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
                Path p = dir.resolve(e.getName()).normalize();
                // After normalize, an entry such as "../x" resolves outside dir and is skipped.
                if (!p.startsWith(dir)) continue;
                if (e.isDirectory()) { Files.createDirectories(p); continue; }
                // Parent directories are created here because a zip may list a file before its
                // directory entry, or have no directory entries at all.
                Files.createDirectories(p.getParent());
                // Files.copy reads from the ZipInputStream only up to the end of the current
                // entry, so the loop can move on to the next one.
                Files.copy(z, p, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /**
     * Copies a jar's non-directory entries into classes under their relative paths, so non-class
     * resources in the jar land there too.
     */
    static void unzipClasses(Path jar, Path classes) throws IOException {
        try (ZipInputStream z = new ZipInputStream(Files.newInputStream(jar))) {
            for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
                // META-INF is skipped so each jar's manifest and signature files do not overwrite
                // the others' in the shared output.
                if (e.isDirectory() || e.getName().startsWith("META-INF/")) continue;
                Path p = classes.resolve(e.getName()).normalize();
                if (!p.startsWith(classes)) continue;
                Files.createDirectories(p.getParent());
                Files.copy(z, p, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /**
     * True only if dir exists and holds at least one regular file at any depth. An res tree of
     * empty folders counts as having no resources.
     */
    static boolean hasFiles(Path dir) throws IOException {
        if (!Files.isDirectory(dir)) return false;
        try (Stream<Path> s = Files.walk(dir)) { return s.anyMatch(Files::isRegularFile); }
    }

    /**
     * Builds the aapt package command and fingerprints it together with its input files. aapt runs
     * unless the stored fingerprint matches and both R.java and the resource package already
     * exist.
     */
    static void runAapt(Path base, Path target, List<Path> aars) throws Exception {
        String aapt = arg.getOrDefault("aapt", "aapt");
        Path framework = Paths.get(arg.getOrDefault("framework", "/usr/share/android-framework-res/framework-res.apk"));
        // Fails before any work when the framework resource package is absent; the message names
        // the packages to install.
        if (!Files.exists(framework)) throw new IllegalStateException("missing " + framework + ": apt-get install aapt android-framework-res");
        Path gen = target.resolve("generated-sources/aapt");
        Path apk = target.resolve("resources.ap_");
        Files.createDirectories(gen);
        // -m creates package directories under the -J output. --auto-add-overlay lets library -S
        // directories add resources the app lacks. The app's own res is the first -S directory.
        List<String> cmd = new ArrayList<>(Arrays.asList(aapt, "package", "-f", "-m", "--auto-add-overlay",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(), "-I", framework.toString(),
                "-J", gen.toString(), "-F", apk.toString(), "-S", base.resolve("src/main/res").toString()));
        // A TreeSet keeps the extra packages sorted and free of duplicates, so the joined
        // argument, and with it the hash, is stable.
        TreeSet<String> pkgs = new TreeSet<>();
        Pattern pkg = Pattern.compile("package=\"([^\"]+)\"");
        for (Path aar : aars) {
            // A library counts only if it has resource files or a non-empty R.txt and also has a
            // manifest. --extra-packages then makes aapt write R classes for those packages too.
            boolean res = hasFiles(aar.resolve("res"));
            if (res) { cmd.add("-S"); cmd.add(aar.resolve("res").toString()); }
            Path rtxt = aar.resolve("R.txt");
            boolean rt = Files.exists(rtxt) && Files.size(rtxt) > 0;
            Path man = aar.resolve("AndroidManifest.xml");
            if ((res || rt) && Files.exists(man)) {
                // Takes the first package="..." in the manifest text, decoded as UTF-8. A manifest
                // with no match adds nothing.
                Matcher m = pkg.matcher(new String(Files.readAllBytes(man), "UTF-8"));
                if (m.find()) pkgs.add(m.group(1));
            }
        }
        Path assets = base.resolve("src/main/assets");
        // -A is added only when the assets directory exists. The hash walk below also skips
        // directories that do not exist.
        if (Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
        // The app's own package is dropped so that only library packages remain.
        pkgs.remove("com.qk.zhiqin");
        if (!pkgs.isEmpty()) { cmd.add("--extra-packages"); cmd.add(String.join(":", pkgs)); }

        MessageDigest md = MessageDigest.getInstance("SHA-256");
        // Arguments are joined with NUL, so the single argument "a b" and the pair "a","b" hash
        // differently.
        md.update(String.join("\0", cmd).getBytes("UTF-8"));
        List<Path> inputs = new ArrayList<>();
        inputs.add(base.resolve("src/main/AndroidManifest.xml"));
        List<Path> dirs = new ArrayList<>(Arrays.asList(base.resolve("src/main/res"), assets));
        for (Path aar : aars) dirs.add(aar.resolve("res"));
        for (Path d : dirs)
            if (Files.isDirectory(d)) try (Stream<Path> s = Files.walk(d)) { s.filter(Files::isRegularFile).sorted().forEach(inputs::add); }
        // Each input adds its path, size and modification time in milliseconds. Touching a file,
        // changing its size, or adding or removing a file changes the hash without any file
        // contents being read.
        for (Path p : inputs) md.update((p + ":" + Files.size(p) + ":" + Files.getLastModifiedTime(p).toMillis() + "\n").getBytes("UTF-8"));
        String hash = HexFormat.of().formatHex(md.digest());
        Path hashFile = target.resolve("aapt.sha256");
        // The skip check also requires the app's R.java at this path under the generated sources.
        Path rJava = gen.resolve("com/qk/zhiqin/R.java");
        // The stored hash is read with the platform charset, which does not affect the hex digits
        // being compared.
        if (Files.exists(hashFile) && Files.exists(rJava) && Files.exists(apk) && new String(Files.readAllBytes(hashFile)).equals(hash)) return;
        // inheritIO sends aapt's output straight to the build log.
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed: " + String.join(" ", cmd));
        // The hash is written only after aapt exits with 0, so a failed run is retried in full on
        // the next build.
        Files.write(hashFile, hash.getBytes());
    }
}
