/*
 * The base holds the identity of a downloadable model. Subclasses supply the model's path and
 * unique id. The base keeps the name, base model and type, and equals and hashCode both read
 * exactly these three fields. So equal models hash alike and can serve as map or set keys.
 */
package model;

import androidx.annotation.Nullable;

import com.google.mlkit.common.sdkinternal.ModelType;
import com.google.mlkit.common.sdkinternal.model.BaseModel;

import java.util.Objects;

/**
 * A model the engine can download; two models are equal when name, base model and type match.
 */
public abstract class BaseRemoteModel {

    @Nullable private final String modelName;
    private final BaseModel baseModel;
    private final ModelType modelType;

    protected BaseRemoteModel(@Nullable String modelName, BaseModel baseModel, ModelType modelType) {
        this.modelName = modelName;
        this.baseModel = baseModel;
        this.modelType = modelType;
    }

    public abstract String getModelPath();

    public abstract String getUniqueId();

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) return true;
        // Exact class comparison, not instanceof, keeps two different subclasses with the same
        // fields unequal and keeps equals symmetric.
        if (other == null || other.getClass() != getClass()) return false;
        BaseRemoteModel model = (BaseRemoteModel) other;
        // The name may be null, so it goes through Objects.equals. Base model and type are
        // compared with ==, by identity.
        return Objects.equals(modelName, model.modelName)
                && baseModel == model.baseModel
                && modelType == model.modelType;
    }

    @Override
    public int hashCode() {
        return Objects.hash(modelName, baseModel, modelType);
    }
}
