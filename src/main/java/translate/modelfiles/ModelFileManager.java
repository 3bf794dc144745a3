/*
 * Folders are resolved from the installed model's path. The temporary folder is a sibling with
 * ".tmp" appended to the name, so en_de gets en_de.tmp under the same models root. No folder is
 * created here.
 */
package translate.modelfiles;

import com.google.mlkit.common.sdkinternal.MlKitContext;

import java.io.File;

import modelsupport.ModelHelper;
import translate.core.TranslateModelFileHandler;
import translate.registrars.TranslateModel;

/**
 * The folders of one model: the installed one, or a temporary one beside it while a download is
 * in progress.
 */
public final class ModelFileManager {

    private final TranslateModelFileHandler localModel;

    /**
     * The model hash is not known for packs installed from a zip; callers pass null.
     */
    public ModelFileManager(
            MlKitContext sdkOptions,
            TranslateModel model,
            String modelHash,
            ModelHelper helper,
            TranslateModelFileHandler localModel) {
        this.localModel = localModel;
    }

    public File getModelDir(boolean temporary) {
        File dir = localModel.getModelDir();
        return temporary ? new File(dir.getParentFile(), dir.getName() + ".tmp") : dir;
    }
}
