/*
 * Sets up JavaScript-style code completion on an RSyntaxTextArea for script editors, offering as
 * globals the fields of one chosen class. completionProvider is filled by the
 * createJavaScriptCompletionProvider override and is read by getGlobalClass, configure and update.
 * getGlobalClass picks the first global class whose fields match the model's keywords by name and
 * type, and falls back to SoapUIGlobal_Default. configure and update then set that class's simple
 * name as self and rebuild the system variables from its fields plus "com".
 */
package com.eviware.soapui.impl.wsdl.panels.teststeps.support.autoCompletion;

import org.fife.rsta.ac.js.JavaScriptCompletionProvider;
import org.fife.rsta.ac.js.JavaScriptLanguageSupport;
import org.fife.rsta.ac.js.SourceCompletionProvider;
import org.fife.rsta.ac.js.ast.JavaScriptVariableDeclaration;
import org.fife.rsta.ac.js.ast.jsType.JavaScriptType;
import org.fife.rsta.ac.js.ast.type.TypeDeclaration;
import org.fife.rsta.ac.js.completion.JSCompletion;
import com.eviware.soapui.impl.wsdl.panels.teststeps.support.GroovyEditorModel;

import java.util.Map;

import javax.swing.KeyStroke;

import org.fife.ui.autocomplete.AutoCompletion;
import org.fife.ui.rsyntaxtextarea.RSyntaxTextArea;

public class GroovyEditorCodeCompletion extends JavaScriptLanguageSupport {

    /**
     * Assigned by the createJavaScriptCompletionProvider override and null until the library calls
     * it.
     */
    public JavaScriptCompletionProvider completionProvider;
    private KeyStroke triggerKey;

    /**
     * For example, if the model's keywords are log, context, testRunner and testCase, with types
     * matching SoapUIGlobal_TestCase, that class is returned; adding a fifth keyword makes the
     * counts differ, so it is skipped.
     */
    public Class getGlobalClass(GroovyEditorModel model) {
        if (model == null) {
            return SoapUIGlobal_Default.class;
        }

        // Classes are tried in list order and the first full match wins.
        for (Class clazz : SoapUITypeDeclarations.globalClasses) {
            SourceCompletionProvider provider = completionProvider.getProvider();
            TypeDeclaration typeDeclaration = provider.getTypesFactory().getTypeDeclaration(clazz.getSimpleName());
            JavaScriptType resolvedType = provider.getJavaScriptTypesFactory()
                    .getCachedType(typeDeclaration, getJarManager(), provider, "");

            // A class whose type cannot be resolved is skipped.
            if (resolvedType != null) {
                Map<String, JSCompletion> props = resolvedType.getMethodFieldCompletions();
                String[] keywords = model.getKeywords();
                // The size check stops a class with extra fields from matching when the model
                // holds only a subset of them.
                boolean hasErrors = !(props.size() == keywords.length);
                if (!hasErrors) {
                    for (String key : keywords) {
                        JSCompletion jsCompletion = props.get(key);
                        if (jsCompletion == null) {
                            hasErrors = true;
                            break;
                        }
                        String type = jsCompletion.getType(true);
                        // Types are compared ignoring case, so the model's type string must equal
                        // the completion's type apart from case.
                        if (!type.equalsIgnoreCase(model.getKeywordType(key))) {
                            hasErrors = true;
                            break;
                        }
                    }
                }
                if (!hasErrors) {
                    return clazz;
                }
            }
        }
        return SoapUIGlobal_Default.class;
    }

    public GroovyEditorCodeCompletion(RSyntaxTextArea aTextArea, Class clazz, KeyStroke triggerKey) {
        super();
        // The SoapUITypeDeclarations class name is passed to setECMAVersion before configure,
        // which resolves the global class through the provider's types factory.
        setECMAVersion(SoapUITypeDeclarations.class.getName(), getJarManager());
        configure(aTextArea, clazz, triggerKey);
    }

    public GroovyEditorCodeCompletion(RSyntaxTextArea aTextArea, GroovyEditorModel model, KeyStroke triggerKey) {
        super();
        setECMAVersion(SoapUITypeDeclarations.class.getName(), getJarManager());
        // Unlike the other constructor, this one derives the global class from the model, and a
        // null model gives SoapUIGlobal_Default.
        configure(aTextArea, getGlobalClass(model), triggerKey);
    }

    private void configure(RSyntaxTextArea aTextArea, Class clazz, KeyStroke triggerKey) {
        // A null trigger key leaves the auto-completion's default key in place.
        this.triggerKey = triggerKey;
        String self = clazz.getSimpleName();
        // Self is the simple class name, for example "SoapUIGlobal_TestCase".
        completionProvider.getProvider().setSelf(self);
        initSystemVariables(self);
        setShowDescWindow(false);
        install(aTextArea);
        // Upstream has no overridable default trigger key: it is set on the installed instance.
        AutoCompletion autoCompletion = getAutoCompletionFor(aTextArea);
        // Completion pops up even when there is only one candidate, instead of inserting it
        // directly.
        autoCompletion.setAutoCompleteSingleChoices(false);
        if (triggerKey != null) {
            autoCompletion.setTriggerKey(triggerKey);
        }
    }

    /**
     * Re-picks the global class for a changed model and rebuilds the variables without
     * reinstalling on the text area.
     */
    public void update(GroovyEditorModel model) {
        String self = getGlobalClass(model).getSimpleName();
        completionProvider.getProvider().setSelf(self);
        initSystemVariables(self);
    }


    private void initSystemVariables(String className) {
        // The old set is cleared first so the previous class's variables do not linger beside the
        // new ones.
        completionProvider.getProvider().getVariableResolver().resetSystemVariables();
        addSystemVariables(className);
        addSystemVariable("com", "Com");
    }

    public void addSystemVariables(String className) {
        SourceCompletionProvider provider = completionProvider.getProvider();
        TypeDeclaration typeDeclaration = provider.getTypesFactory().getTypeDeclaration(className);
        JavaScriptType resolvedType = provider.getJavaScriptTypesFactory().getCachedType(typeDeclaration, getJarManager(), provider, "");

        Map<String, JSCompletion> completions = resolvedType.getMethodFieldCompletions();
        // Each field and method completion of the class becomes a system variable with that
        // completion's type.
        for (String name : completions.keySet()) {
            addSystemVariable(name, completions.get(name).getType(true));
        }
    }

    public void addSystemVariable(String attributeName, String attributeType) {
        SourceCompletionProvider provider = completionProvider.getProvider();
        JavaScriptVariableDeclaration variable = new JavaScriptVariableDeclaration
                (attributeName, Integer.MAX_VALUE, completionProvider.getProvider(), null);
        variable.setTypeDeclaration(provider.getTypesFactory().getTypeDeclaration(attributeType));
        provider.getVariableResolver().addSystemVariable(variable);
    }

    @Override
    protected JavaScriptCompletionProvider createJavaScriptCompletionProvider() {
        completionProvider = super.createJavaScriptCompletionProvider();
        // Turns on bean-property completions in the types factory.
        completionProvider.getProvider().getJavaScriptTypesFactory().setUseBeanProperties(true);
        return completionProvider;
    }

}
