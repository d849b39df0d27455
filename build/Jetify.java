// Build step: rewrites support-library artifacts to AndroidX with jetifier, as Android's own build
// does. Run as a single-file program: java -cp <jetifier> build/Jetify.java <out-dir> <in-file>...
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;
import com.android.tools.build.jetifier.processor.TimestampsPolicy;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

public class Jetify {
    public static void main(String[] args) {
        File out = new File(args[0]);
        out.mkdirs();
        Set<FileMapping> files = new HashSet<>();
        for (int i = 1; i < args.length; i++) {
            File in = new File(args[i]);
            files.add(new FileMapping(in, new File(out, in.getName())));
        }
        Processor.Companion.createProcessor4(ConfigParser.INSTANCE.loadDefaultConfig(),
                false, false, true, false, false, null, TimestampsPolicy.Companion.getKEEP_PREVIOUS())
                .transform2(files, true, false);
    }
}
