// Build helper started by Maven (exec-maven-plugin) with the JDK's single-file source launcher.
// It unzips the AARs that copy-dependencies put under target/aar/{main,test}, puts their classes on the
// class path (target/classes or target/test-classes), and runs Debian's aapt to make R.java for the app and
// every library package with resources, and the resource apk that Robolectric reads.
// Usage: java tools/AndroidBuild.java <target dir> <aapt> <framework-res.apk>
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

/**
 * Prepares resources and classes for a Maven Android build. main unpacks each AAR in
 * target/aar/main and target/aar/test, copies its classes.jar and libs jars into the matching
 * class output, and collects non-empty res folders and manifest packages. A single aapt package
 * call then writes R.java under generated-sources/r and resources.ap_ under target/android.
 * Unpacked AARs are kept under target/aars and unpacked again only when their .stamp is older than
 * the AAR. Paths such as src/main/res are relative, so the working directory must be the project
 * root.
 */
public class AndroidBuild {
    public static void main(String[] args) throws Exception {
        Path target = Paths.get(args[0]);
        String aapt = args[1];
        String framework = args[2];
        // Exits with code 2 before writing anything, and names the Debian packages that provide
        // both files.
        if (!Files.isRegularFile(Paths.get(aapt)) || !Files.isRegularFile(Paths.get(framework))) {
            System.err.println("install the Debian packages aapt and android-framework-res");
            System.exit(2);
        }
        List<String> resDirs = new ArrayList<>();
        // The sorted set drops a package seen in two AARs or in both scopes, and keeps the
        // --extra-packages argument the same from run to run.
        TreeSet<String> packages = new TreeSet<>();
        for (String scope : new String[] {"main", "test"}) {
            Path dir = target.resolve("aar").resolve(scope);
            if (!Files.isDirectory(dir)) continue;
            Path classes = target.resolve(scope.equals("main") ? "classes" : "test-classes");
            List<Path> aars = new ArrayList<>();
            try (DirectoryStream<Path> s = Files.newDirectoryStream(dir, "*.aar")) { s.forEach(aars::add); }
            // A fixed order matters because extractJar replaces existing files: when two jars hold
            // the same entry, the later AAR in name order wins.
            Collections.sort(aars);
            for (Path aar : aars) {
                String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
                Path out = target.resolve("aars").resolve(name);
                Path stamp = out.resolve(".stamp");
                // The stamp is written only after unzip finishes, so an interrupted unzip leaves
                // no stamp and is redone on the next run.
                if (!Files.exists(stamp) || Files.getLastModifiedTime(stamp).compareTo(Files.getLastModifiedTime(aar)) < 0) {
                    unzip(aar, out);
                    Files.write(stamp, new byte[0]);
                }
                Path jar = out.resolve("classes.jar");
                // Classes are copied on every run, even when the stamp skipped unzipping.
                if (Files.exists(jar)) extractJar(jar, classes);
                Path libs = out.resolve("libs");
                if (Files.isDirectory(libs)) {
                    try (DirectoryStream<Path> s = Files.newDirectoryStream(libs, "*.jar")) {
                        for (Path j : s) extractJar(j, classes);
                    }
                }
                Path res = out.resolve("res");
                Path rtxt = out.resolve("R.txt");
                // An empty res folder counts as having no resources, so it is never passed to aapt
                // as a -S folder.
                boolean hasRes = Files.isDirectory(res) && Files.list(res).findAny().isPresent();
                // A library with a non-empty R.txt but no res folder still has its package added,
                // so aapt also writes an R class in that package.
                boolean hasR = Files.exists(rtxt) && Files.size(rtxt) > 0;
                if (hasRes) resDirs.add(res.toString());
                Path manifest = out.resolve("AndroidManifest.xml");
                // Only the first package attribute found in the manifest is used.
                if ((hasRes || hasR) && Files.exists(manifest)) {
                    Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(new String(Files.readAllBytes(manifest), "UTF-8"));
                    if (m.find()) packages.add(m.group(1));
                }
            }
        }
        Path android = target.resolve("android");
        Files.createDirectories(android);
        Path gen = target.resolve("generated-sources").resolve("r");
        Files.createDirectories(gen);
        // -m writes R.java into package folders under -J, and -f overwrites earlier output. With
        // several -S folders the leftmost match takes precedence, so the app's src/main/res
        // overrides library resources, and --auto-add-overlay lets later folders add resources the
        // app lacks.
        List<String> cmd = new ArrayList<>(Arrays.asList(aapt, "package", "-f", "-m", "--auto-add-overlay",
                "-M", "src/main/AndroidManifest.xml", "-I", framework, "-J", gen.toString(),
                "-F", android.resolve("resources.ap_").toString(), "-S", "src/main/res"));
        for (String r : resDirs) { cmd.add("-S"); cmd.add(r); }
        if (Files.isDirectory(Paths.get("src/main/assets"))) { cmd.add("-A"); cmd.add("src/main/assets"); }
        if (!packages.isEmpty()) { cmd.add("--extra-packages"); cmd.add(String.join(":", packages)); }
        // stderr is merged into stdout and read to the end before waitFor, so a full pipe cannot
        // stall aapt; the output is shown only on failure.
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        byte[] output = p.getInputStream().readAllBytes();
        int rc = p.waitFor();
        if (rc != 0) {
            System.err.write(output);
            System.err.println("aapt failed (" + rc + ")");
            // aapt's nonzero exit code becomes this process's exit code, which fails the Maven
            // step.
            System.exit(rc);
        }
    }

    static void unzip(Path zip, Path out) throws IOException {
        Files.createDirectories(out);
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                Path p = out.resolve(e.getName()).normalize();
                // Entries whose normalized path leaves out, such as "../x", are skipped.
                if (!p.startsWith(out)) continue;
                if (e.isDirectory()) { Files.createDirectories(p); continue; }
                Files.createDirectories(p.getParent());
                Files.copy(in, p, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /**
     * Unlike unzip, writes straight into the shared class folder, so entries from all jars merge
     * there.
     */
    static void extractJar(Path jar, Path classes) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(jar))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                // META-INF is skipped so each jar's manifest and signature files don't land in the
                // class output and replace one another.
                if (e.isDirectory() || e.getName().startsWith("META-INF/")) continue;
                Path p = classes.resolve(e.getName()).normalize();
                if (!p.startsWith(classes)) continue;
                Files.createDirectories(p.getParent());
                Files.copy(in, p, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }
}
