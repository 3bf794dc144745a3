/*
 * TranslatorBase implements this. Its initialize creates the models folder and completes its
 * pending task.
 */
package modelsupport;

/**
 * A component that is set up once before it is handed out.
 */
public interface ModelComponent {
    void initialize();
}
