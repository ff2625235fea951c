package fenrorex;

import android.content.Context;

import com.fenrorex.universal.file.FileRecord;

/**
 * A FileRecord on the app's internal storage.
 */
public class InternalFileRecord extends FileRecord
{
    public InternalFileRecord(Context context) {
        super(context);
    }
}
