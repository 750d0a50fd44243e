// Part of the device stand-in (see Host): Robolectric's image decoder (legacy graphics) has no SDK 31+ form of the
// native call that opens an image from a file descriptor, so ImageView.setImageURI and ImageDecoder with a file or
// content URI fail under it. This shadow adds that form, reading the file through the stream decoder Robolectric
// has. Registered for every run in src/test/resources/robolectric.properties.
package host;

import android.graphics.ImageDecoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowImageDecoder;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;

import static android.os.Build.VERSION_CODES.S;

@Implements(ImageDecoder.class)
public class FileImageDecoder extends ShadowImageDecoder {

    @Implementation(minSdk = S)
    protected static ImageDecoder nCreate(FileDescriptor fd, long length, boolean preferAnimation, ImageDecoder.Source src)
            throws IOException {
        return nCreate(new FileInputStream(fd), new byte[8192], preferAnimation, src);
    }
}
