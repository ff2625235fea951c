package fenrorex;

import android.content.Context;

import com.fenrorex.universal.file.FileRecord;

/**
 * A FileRecord on external storage.
 */
public class ExternalFileRecord extends FileRecord
{
    public ExternalFileRecord(Context context) {
        super(context);
    }
}
