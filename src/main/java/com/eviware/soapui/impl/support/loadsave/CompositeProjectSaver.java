/*
 * Writes a project as a tree of folders and XML files and rebuilds one project document from such
 * a tree. Saving works on a copy of the project document. For each interface, test suite and mock
 * service it creates a folder and writes each child (operation, test case, mock operation) to its
 * own file when its text differs from the file on disk. It then strips those children from the
 * copied config and writes what remains to the folder's settings.xml. An element.order file in
 * each folder records the saved names; loading uses it to sort files, recurses through folders and
 * splices each child's XML into its folder's settings.xml. Chosen file names are stored in item
 * settings, so later saves and the static single-item helpers find the same files.
 */
package com.eviware.soapui.impl.support.loadsave;

import com.eviware.soapui.SoapUI;
import com.eviware.soapui.config.BaseMockServiceConfig;
import com.eviware.soapui.config.InterfaceConfig;
import com.eviware.soapui.config.MockOperationConfig;
import com.eviware.soapui.config.MockOperationDocumentConfig;
import com.eviware.soapui.config.MockServiceConfig;
import com.eviware.soapui.config.ModelItemConfig;
import com.eviware.soapui.config.OperationConfig;
import com.eviware.soapui.config.OperationDocumentConfig;
import com.eviware.soapui.config.ProjectConfig;
import com.eviware.soapui.config.RESTMockServiceConfig;
import com.eviware.soapui.config.RestServiceConfig;
import com.eviware.soapui.config.SettingConfig;
import com.eviware.soapui.config.SettingsConfig;
import com.eviware.soapui.config.SoapuiProjectDocumentConfig;
import com.eviware.soapui.config.TestCaseConfig;
import com.eviware.soapui.config.TestCaseDocumentConfig;
import com.eviware.soapui.config.TestSuiteConfig;
import com.eviware.soapui.config.WsdlInterfaceConfig;
import com.eviware.soapui.impl.settings.XmlBeansSettingsImpl;
import com.eviware.soapui.impl.support.AbstractMockOperation;
import com.eviware.soapui.impl.support.AbstractMockService;
import com.eviware.soapui.impl.support.HttpUtils;
import com.eviware.soapui.impl.wsdl.AbstractWsdlModelItem;
import com.eviware.soapui.impl.wsdl.WsdlInterface;
import com.eviware.soapui.impl.wsdl.WsdlOperation;
import com.eviware.soapui.impl.wsdl.WsdlProjectPro;
import com.eviware.soapui.impl.wsdl.WsdlTestSuite;
import com.eviware.soapui.impl.wsdl.mock.WsdlMockOperation;
import com.eviware.soapui.impl.wsdl.mock.WsdlMockService;
import com.eviware.soapui.impl.wsdl.testcase.WsdlTestCase;
import com.eviware.soapui.model.ModelItem;
import com.eviware.soapui.model.iface.Interface;
import com.eviware.soapui.model.iface.Operation;
import com.eviware.soapui.model.mock.MockOperation;
import com.eviware.soapui.model.project.Project;
import com.eviware.soapui.model.settings.Settings;
import com.eviware.soapui.model.support.ModelSupport;
import com.eviware.soapui.model.testsuite.TestCase;
import com.eviware.soapui.model.testsuite.TestSuite;
import com.eviware.soapui.reporting.engine.jasper.SoapUIJasperReportManager;
import com.eviware.soapui.settings.ProjectSettings;
import com.eviware.soapui.settings.UISettings;
import com.eviware.soapui.settings.WsdlSettings;
import com.eviware.soapui.support.StringUtils;
import com.eviware.soapui.support.UISupport;
import com.eviware.soapui.support.xml.XmlUtils;

import java.awt.Dimension;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

import javax.xml.namespace.QName;

import org.apache.log4j.Logger;
import org.apache.xmlbeans.XmlCursor;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Saves project with its sub elements in different files. Each test suite,
 * interface and virtualized service is saved in its own folder, with its test
 * cases and operations in separate files.
 */

public class CompositeProjectSaver {
	public static final String OPERATION = "operation";
	public static final String INTERFACE = "interface";
	public static final String TEST_CASE = "testCase";
	public static final String TEST_SUITE = "testSuite";
	public static final String MOCK_OPERATION = "mockOperation";
	public static final String MOCK_SERVICE = "mockService";
	/**
	 * Appended to an item id to form the id of the setting that stores the item's file name; for
	 * example, id "abc" gives "abcfileName".
	 */
	public static final String FILE_NAME = "fileName";

	private static Logger log = Logger.getLogger(CompositeProjectSaver.class);

	private final WsdlProjectPro project;
	private final File targetFile;
	/**
	 * Maps a readable description of each file left unwritten because it is write protected to its
	 * absolute path. A non-empty map at the end of saveComposite makes it show one dialog listing
	 * all of them.
	 */
	private HashMap<String, String> failedFiles;
	/**
	 * Pretty-print is on only when the global setting asks for it. The same options produce both
	 * the text written and the text isFileChanged compares against the file on disk.
	 */
	private XmlOptions saveOptions;
	/**
	 * Copy of the live project document. The saver nulls child arrays in it and adds file-name
	 * settings to it, so the live model keeps its children.
	 */
	private SoapuiProjectDocumentConfig projectDocument;
	/**
	 * Set by saveComposite before anything is written; every folder and file of the saved tree
	 * sits below this directory.
	 */
	private File projectDir;
	/**
	 * Top-level folder names in the order they were saved: interfaces, test suites, mock services,
	 * then REST mock services. They are written to the project folder's element.order, which fixes
	 * the order the loader reassembles them in.
	 */
	private List<String> savedEntries;

	/**
	 * Saves the specified project as a composite project.
	 * 
	 * @param project
	 *            the Project to save
	 * @param targetFile
	 *            the target directory for the project. If the project contains
	 *            a project path this will be used instead
	 */
	public static void saveSplitProject(WsdlProjectPro project,
			File targetFile) throws IOException {
		// Each save uses a fresh instance, because the directory, entry list and failure map are
		// per-save state held in fields.
		CompositeProjectSaver saver = new CompositeProjectSaver(project,
				targetFile);
		saver.saveComposite();
	}

	/**
	 * With no explicit name, the item's own name is the basis for a new file name when none is
	 * stored yet.
	 */
	public static File getModelItemFile(ModelItem item) {
		return getModelItemFile(item, null);
	}

	/** generates file path for item */
	public static File getModelItemFile(ModelItem item, String name) {
		// The directory comes from the stored or newly built file names of the item's ancestors.
		// Building the item's file name may store a new file-name setting in the item, so this
		// lookup can change item settings.
		File itemDir = getItemDirectory(item);
		return new File(itemDir, buildItemFileName(item, name));
	}

	/**
	 * Only pretty-print options and the document copy are prepared here; the target directory is
	 * resolved later in saveComposite.
	 */
	private CompositeProjectSaver(WsdlProjectPro project, File targetFile) {
		this.project = project;
		this.targetFile = targetFile;
		failedFiles = new HashMap<String, String>();

		saveOptions = new XmlOptions();
		if (SoapUI.getSettings().getBoolean(
				WsdlSettings.PRETTY_PRINT_PROJECT_FILES)) {
			saveOptions.setSavePrettyPrint();
		}

		// work on a copy so the original document is not modified
		projectDocument = (SoapuiProjectDocumentConfig) project
				.getProjectDocument().copy();
	}

	/**
	 * Creates only the last path level, because mkdir needs the parent to exist. An existing
	 * directory counts as success. A failed mkdir, or a plain file already at the path, shows an
	 * error and returns false.
	 */
	private static boolean createDirectory(File dir) {
		boolean isOK = true;
		String path = dir.getAbsolutePath();
		if (!dir.exists()) {
			if (!dir.mkdir()) {
				UISupport.showErrorMessage("Error saving " + path);
				isOK = false;
				log.error("Can not create directory " + path);
			}
		} else if (!dir.isDirectory()) {
			UISupport.showErrorMessage("File with that name " + path
					+ "already exists.");
			isOK = false;
			log.error("File with that name " + path
					+ "already exists, but not directory.");
		}
		return isOK;
	}

	/**
	 * Each character is treated separately, and Character.isLetterOrDigit keeps non-ASCII letters
	 * as they are. For example, "Test Case 1" gives "Test-Case-1", and an empty name gives an
	 * empty string.
	 */
	private static String encodeFileName(String name) {
		// whitespace becomes a dash, other non alphanumerics are url encoded
		StringBuilder encodedName = new StringBuilder();
		char dash = '-';
		for (int i = 0; i < name.length(); i++) {
			char ch = name.charAt(i);
			if (Character.isWhitespace(ch)) {
				encodedName.append(dash);
			} else if (Character.isLetterOrDigit(ch)) {
				encodedName.append(ch);
			} else {
				encodedName.append(HttpUtils.urlEncodeWithUtf8(String
						.valueOf(ch)));
			}
		}
		return encodedName.toString();
	}

	/**
	 * Step order matters. Each child save nulls arrays in the copied config, so children must be
	 * saved before clearProjectArrays. The project settings.xml is written last, so it holds only
	 * project-level data. An IOException from a sub-save ends the save with the files written so
	 * far left on disk.
	 */
	private void saveComposite() throws IOException {
		ProjectConfig projectConfig = projectDocument.getSoapuiProject();
		clearProjectRoot(projectConfig);

		// use the project path if set, otherwise the target file
		String path = (project.getPath() == null ? targetFile
				.getAbsolutePath() : project.getPath());
		projectDir = new File(path);
		savedEntries = new ArrayList<String>();

		// Nothing else is written if the project folder cannot be made; createDirectory has
		// already shown the error.
		if (!createDirectory(projectDir)) {
			return;
		}

		saveInterfaces();
		saveTestSuites();
		// SOAP and REST mock services share one routine; each call pairs the config list with the
		// live list of the same kind, so ids are matched within that kind.
		saveMockServices(projectConfig.getMockServiceList(),
				project.getMockServiceList());
		saveMockServices(projectConfig.getRestMockServiceList(),
				project.getRestMockServiceList());
		saveReports();

		// Written before the arrays are cleared, but it depends only on savedEntries, which the
		// save steps above have filled.
		writeElementOrder(projectDir, savedEntries);
		// Without this, settings.xml would repeat every child already written to its own folder,
		// and loading would splice them in a second time.
		clearProjectArrays(projectConfig);
		saveProjectSettings();

		if (!failedFiles.isEmpty()) {
			showSaveErrors();
		}
	}

	/**
	 * The copy's settings config is wrapped in a settings object only to remove the project root
	 * entry, so that entry is not written to settings.xml.
	 */
	private void clearProjectRoot(ProjectConfig projectConfig) {
		XmlBeansSettingsImpl projectSettings = new XmlBeansSettingsImpl(
				project, null, projectConfig.getSettings());
		projectSettings.clearSetting(ProjectSettings.PROJECT_ROOT);
	}

	/**
	 * One line per failure in the form "description path"; HashMap gives the lines no fixed order.
	 */
	private void showSaveErrors() {
		String failMessage = "";
		for (String file : failedFiles.keySet()) {
			failMessage += file + " " + failedFiles.get(file) + "\n";
		}
		UISupport.showExtendedInfo("Composite project - errors",
				"Files not saved", failMessage, new Dimension(600, 400));
	}

	/**
	 * There are three cases. An existing, changed file is written unless it is write protected, in
	 * which case it is recorded in failedFiles. An existing, unchanged file is skipped. A missing
	 * file is always written. Unlike child files, settings files get no external-modification
	 * check.
	 */
	private void saveProjectSettings() throws IOException {
		File psFile = new File(projectDir.getAbsoluteFile() + File.separator
				+ "settings.xml");
		if (psFile.exists()) {
			if (isFileChanged(psFile,
					projectDocument.newCursor().xmlText(saveOptions))) {
				if (!psFile.canWrite()) {
					log.info("Can not write file [ write protected ] "
							+ psFile.getPath());
					failedFiles.put("Project settings [" + psFile.getName()
							+ "]", psFile.getAbsolutePath());
					// operationFile not saved
				} else {
					// With the line-break setting on, the XML goes to a temporary file in the same
					// folder first. It is then copied line by line, which ends each line with the
					// platform line separator.
					if (project.getSettings().getBoolean(
							UISettings.LINEBREAK)) {
						// The "-tmp" suffix keeps the temp-file prefix at least three characters
						// long, which File.createTempFile requires, even when the encoded name is
						// empty.
						File temp = File.createTempFile(getItemFileName(project)
								+ "-tmp", ".xml", psFile.getParentFile());
						projectDocument.newCursor().save(temp, saveOptions);
						copyFileContent(psFile, temp);
					} else {
						projectDocument.newCursor()
								.save(psFile, saveOptions);
					}
					log.info("Saving project settings : " + project.getName());
				}
			} else {
				log.info("Project settings [ " + project.getName()
						+ " ] not changed so not saved.");
				// operationFile not changed operationFile not saved
			}
		} else {
			if (project.getSettings().getBoolean(
					UISettings.LINEBREAK)) {
				File temp = File.createTempFile(getItemFileName(project)
						+ "-tmp", ".xml", psFile.getParentFile());
				projectDocument.newCursor().save(temp, saveOptions);
				copyFileContent(psFile, temp);
			} else {
				projectDocument.newCursor().save(psFile, saveOptions);
			}
			log.info("Saving project settings : " + project.getName());
		}
	}

	/**
	 * The reporting section is dropped from settings.xml because saveReports writes reports into
	 * the folder tree through the report manager.
	 */
	private void clearProjectArrays(ProjectConfig projectConfig) {
		if (projectConfig.isSetReporting()) {
			projectConfig.unsetReporting();
		}

		projectConfig.setInterfaceArray(null);
		projectConfig.setTestSuiteArray(null);
		projectConfig.setMockServiceArray(null);
		projectConfig.setRestMockServiceArray(null);
	}

	/**
	 * For each suite: create its folder, write each changed test case file, write the folder's
	 * element.order, then write the suite config without its test cases to settings.xml.
	 */
	private void saveTestSuites() throws IOException {
		for (TestSuite testSuite : project.getTestSuiteList()) {
			String tsDirName = getItemFileName(testSuite);
			// The name is recorded before the folder is made. A failure throws, which ends the
			// whole save rather than skipping just this suite.
			savedEntries.add(tsDirName);
			File tsDir = new File(projectDir, tsDirName);
			if (!createDirectory(tsDir)) {
				throw new IOException("Could not create TestSuite directory "
						+ tsDir.getAbsolutePath());
			}
			// Names are added even for test cases skipped as unchanged, write protected or
			// declined, so element.order still lists every test case.
			List<String> savedFileNames = new ArrayList<String>();
			for (TestCase testCase : testSuite.getTestCaseList()) {
				TestCaseConfig testCaseConfig = ((WsdlTestCase) testCase)
						.getConfig();
				File tcFile = new File(tsDir, getItemFileName(testCase));

				savedFileNames.add(tcFile.getName());

				if (isFileChanged(tcFile, testCaseConfig.newCursor().xmlText(
						saveOptions))) {
					if (tcFile.exists() & !tcFile.canWrite()) {
						// do nothing operationFile already exists and is write
						// protected
						log.info("Can not write file [ write protected ] "
								+ tcFile.getPath());
						failedFiles.put("TestCase [" + testCaseConfig.getName()
								+ "]", tcFile.getAbsolutePath());
						// Skipping also leaves the stored timestamp as it was, so the next save
						// compares the file against the older time again.
						continue;
					}

					// Declining leaves the external version on disk and skips the timestamp
					// update.
					if (!confirmOverwrite(project, tcFile, testCase.getId())) {
						continue;
					}

					if (project.getSettings().getBoolean(
							UISettings.LINEBREAK)) {
						// The temp prefix comes from the encoded id, because the id can hold
						// characters that are not allowed in file names.
						File temp = File.createTempFile(encodeFileName(testCaseConfig.getId())
								+ "-tmp", ".xml", tcFile.getParentFile());
						testCaseConfig.newCursor().save(temp, saveOptions);
						copyFileContent(tcFile, temp);
					} else {
						testCaseConfig.newCursor()
								.save(tcFile, saveOptions);
					}
					log.info("Saving TestCase : " + testCase.getName()
							+ " to file:" + tcFile.getAbsolutePath());
					// This modification time is what confirmOverwrite compares the file against on
					// the next save.
					project.setCompositeTimestamps(testCase.getId(),
							tcFile.lastModified());
				} else {
					log.info("TestCase [ " + testCase.getName()
							+ " ] not changed so not saved.");
					// operationFile not changed operationFile not saved
				}
			}
			writeElementOrder(tsDir, savedFileNames);

			// remove test cases from config and save separately
			TestSuiteConfig testSuiteConfig = null;
			// Matching is by id because edits go to the copied document, not to the live suite's
			// config; if several match, the last one wins.
			for (TestSuiteConfig suiteConfig : projectDocument.getSoapuiProject()
					.getTestSuiteList()) {
				if (suiteConfig.getId().equals(testSuite.getId())) {
					testSuiteConfig = suiteConfig;
				}
			}

			// Test cases are removed from the copy only, so settings.xml holds suite-level data
			// while the live suite keeps its cases.
			testSuiteConfig.setTestCaseArray(null);
			// Storing the folder name in the suite's own settings lets loading and later saves
			// reuse the same folder name.
			addSettingEntry(testSuite.getId(), tsDirName,
					testSuiteConfig.getSettings());

			File tsFile = new File(tsDir.getAbsoluteFile() + File.separator
					+ "settings.xml");
			if (tsFile.exists()) {
				if (isFileChanged(tsFile,
						testSuiteConfig.newCursor().xmlText(saveOptions))) {
					if (!tsFile.canWrite()) {
						// do nothing operationFile already exists and is write
						// protected
						log.info("Can not write file [ write protected ] "
								+ tsFile.getPath());
						failedFiles.put("TestSuite settings ["
								+ testSuiteConfig.getName() + "]", tsFile
								.getAbsolutePath());
						continue;
					}

					if (project.getSettings().getBoolean(
							UISettings.LINEBREAK)) {
						File temp = File.createTempFile(encodeFileName(testSuiteConfig.getName())
								+ "-tmp", ".xml", tsFile.getParentFile());
						testSuiteConfig.newCursor().save(temp, saveOptions);
						copyFileContent(tsFile, temp);
					} else {
						testSuiteConfig.newCursor().save(tsFile,
								saveOptions);
					}

					log.info("Saving TestSuite settings : "
							+ testSuite.getName());
				} else {
					log.info("TestSuite settings [ "
							+ testSuiteConfig.getName()
							+ " ] not changed so not saved.");
					// operationFile not changed operationFile not saved
				}
			} else {
				if (project.getSettings().getBoolean(
						UISettings.LINEBREAK)) {
					File temp = File.createTempFile(
							tsDirName + "-tmp", ".xml", tsFile
									.getParentFile());
					testSuiteConfig.newCursor().save(temp, saveOptions);
					copyFileContent(tsFile, temp);
				} else {
					testSuiteConfig.newCursor().save(tsFile, saveOptions);
				}

				log.info("Saving TestSuite settings : " + testSuite.getName());
			}

		}
	}

	// TODO refactor: can be common with save test suite
	private void saveInterfaces() throws IOException {
		for (Interface iface : project.getInterfaceList()) {
			String interfaceDirName = getItemFileName(iface);
			savedEntries.add(interfaceDirName);
			File interfaceDir = new File(projectDir, interfaceDirName);
			if (!createDirectory(interfaceDir)) {
				throw new IOException(
						"Could not create REST service directory "
								+ interfaceDir.getAbsolutePath());
			}
			List<String> savedFileNames = new ArrayList<String>();
			for (Operation operation : iface.getOperationList()) {
				// Every operation must be an AbstractWsdlModelItem, since its config is what gets
				// written.
				AbstractWsdlModelItem<?> operationItem = (AbstractWsdlModelItem<?>) operation;
				File oFile = new File(interfaceDir, getItemFileName(operation));
				savedFileNames.add(oFile.getName());

				if (isFileChanged(oFile, operationItem.getConfig().newCursor().xmlText(
						saveOptions))) {
					if (oFile.exists() & !oFile.canWrite()) {
						// do nothing testCaseFile already exists and is write
						// protected
						log.info("Can not write file [ write protected ] "
								+ oFile.getPath());
						failedFiles.put("Operation [" + operation.getName()
								+ "]", oFile.getAbsolutePath());
						continue;
					}

					if (!confirmOverwrite(project, oFile, operation.getId())) {
						continue;
					}
					if (project.getSettings().getBoolean(
							UISettings.LINEBREAK)) {
						File temp = File.createTempFile(
								getItemFileName(operationItem) + "-tmp", ".xml",
								oFile.getParentFile());
						operationItem.getConfig().newCursor().save(temp, saveOptions);
						copyFileContent(oFile, temp);
					} else {
						operationItem.getConfig().newCursor().save(oFile, saveOptions);
					}
					log.info("Saving operation : " + oFile.getAbsolutePath());
					project.setCompositeTimestamps(operation.getId(),
							oFile.lastModified());
				} else {
					log.info("Interface operation [ " + operation.getName()
							+ " ] not changed so not saved.");
					// operationFile not changed operationFile not saved
				}
			}

			// remove operations from config and save separately
			InterfaceConfig interfaceConfig = null;
			// REST services hold their children as resources and have that array cleared; any
			// other interface config is cast to a WSDL interface config and has its operations
			// cleared.
			for (InterfaceConfig conf : projectDocument.getSoapuiProject()
					.getInterfaceList()) {
				if (conf.getId().equals(iface.getId())) {
					interfaceConfig = conf;
					if (interfaceConfig instanceof RestServiceConfig) {
						((RestServiceConfig) interfaceConfig)
								.setResourceArray(null);
					} else {
						((WsdlInterfaceConfig) interfaceConfig)
								.setOperationArray(null);
					}
				}
			}

			addSettingEntry(iface.getId(), interfaceDirName,
					interfaceConfig.getSettings());

			File iFile = new File(interfaceDir.getAbsoluteFile()
					+ File.separator + "settings.xml");

			if (iFile.exists()) {
				if (isFileChanged(iFile,
						interfaceConfig.newCursor().xmlText(saveOptions))) {
					if (!iFile.canWrite()) {
						// do nothing operationFile already exists and is write
						// protected
						log.info("Can not write file [ write protected ] "
								+ iFile.getPath());
						failedFiles.put("Interface settings ["
								+ interfaceConfig.getName() + "]", iFile
								.getAbsolutePath());
					} else {
						if (project.getSettings().getBoolean(
								UISettings.LINEBREAK)) {
							File temp = File.createTempFile(
									encodeFileName(interfaceConfig.getId()) + "-tmp", ".xml",
									iFile.getParentFile());
							interfaceConfig.newCursor().save(
									temp, saveOptions);
							copyFileContent(iFile, temp);
						} else {
							interfaceConfig.newCursor().save(iFile,
									saveOptions);
						}
						log.info("Saving Interface settings : "
								+ iFile.getAbsolutePath());
					}
				} else {
					log.info("Interface settings [ "
							+ interfaceConfig.getName()
							+ " ] not changed so not saved.");
					// operationFile not changed operationFile not saved
				}
			} else {
				if (project.getSettings().getBoolean(
						UISettings.LINEBREAK)) {
					File temp = File.createTempFile(
							encodeFileName(interfaceConfig.getId()) + "-tmp", ".xml",
							iFile.getParentFile());
					interfaceConfig.newCursor().save(temp, saveOptions);
					copyFileContent(iFile, temp);
				} else {
					interfaceConfig.newCursor().save(iFile, saveOptions);
				}
				log.info("Saving Interface settings : "
						+ iFile.getAbsolutePath());
			}

			writeElementOrder(interfaceDir, savedFileNames);
		}
	}

	/**
	 * If the item's file-name setting already exists it is left untouched, even when its value
	 * differs. Otherwise a new setting is added with a trailing ".xml" removed; for example,
	 * "Case-1.xml" is stored as "Case-1" and a folder name is stored as is.
	 */
	private void addSettingEntry(String id, String fileName,
			SettingsConfig settingsConfig) {
		String settingId = getFileNameSettingId(id);
		for (SettingConfig setting : settingsConfig.getSettingList()) {
			if (setting.getId().equals(settingId)) {
				return;
			}
		}
		SettingConfig setting = settingsConfig.addNewSetting();

		setting.setId(settingId);
		setting.setStringValue(fileName.endsWith(".xml") ? fileName.substring(
				0, fileName.length() - 4) : fileName);
	}

	// creates file name for a model item, made unique among its preceding
	// siblings, and stores it in the item settings
	private static String buildItemFileName(ModelItem item, String name) {

		Settings settings = item.getSettings();
		String settingId = getFileNameSettingId(item.getId());
		String fileName = settings.getString(settingId, null);
		if (fileName != null) {
			return fileName + (isXmlFileItem(item) ? ".xml" : "");
		}

		fileName = encodeFileName((name == null) ? item.getName() : name);
		List<String> nameList = new ArrayList<String>();
		// Without a parent there are no siblings to compare against, so the encoded name is used
		// directly.
		if (item.getParent() != null) {
			for (ModelItem mi : item.getParent().getChildren()) {
				String mifileName;
				if (mi.getId().equals(item.getId())) {
					mifileName = fileName;
				} else {
					// check naming on other siblings
					mifileName = mi.getSettings().getString(
							getFileNameSettingId(mi.getId()), null);
					mifileName = (mifileName == null) ? encodeFileName(mi
							.getName()) : mifileName;
				}
				String originalFileName = mifileName;
				int i = 1;
				// The counter restarts for each sibling, and only names already taken by earlier
				// siblings count as clashes.
				while (nameList.contains(mifileName)) {
					mifileName = originalFileName + i;
					i++;
				}
				nameList.add(mifileName);
				if (mi.getId().equals(item.getId())) {
					break;
				}
			}
			// The loop breaks right after adding the item's own name, so that name is the last
			// entry.
			fileName = nameList.get(nameList.size() - 1);
		}
		settings.setString(settingId, fileName);
		return fileName + (isXmlFileItem(item) ? ".xml" : "");
	}

	/**
	 * Operations, mock operations and test cases become single XML files; every other item becomes
	 * a folder with no extension.
	 */
	private static boolean isXmlFileItem(ModelItem item) {
		if (item instanceof Operation || item instanceof MockOperation
				|| item instanceof TestCase) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Same pattern as test suites. The config list must be the one matching the live list's
	 * service kind, because configs are looked up by id within it.
	 */
	private void saveMockServices(
			List<? extends BaseMockServiceConfig> mockServiceConfigList,
			List<? extends AbstractMockService> mockServiceList)
			throws IOException {
		for (AbstractMockService mockService : mockServiceList) {
			String virtFileName = getItemFileName(mockService);
			savedEntries.add(virtFileName);
			File mocksDir = new File(projectDir, virtFileName);

			if (!createDirectory(mocksDir)) {
				throw new IOException("Can not create directory "
						+ mocksDir.getAbsolutePath());
			}

			List<String> savedFileNames = new ArrayList<String>();
			for (MockOperation mockOperation : mockService
					.getMockOperationList()) {
				// Each mock operation must be an AbstractMockOperation, since its config is what
				// gets written.
				ModelItemConfig mockOperationConfig = ((AbstractMockOperation) mockOperation)
						.getConfig();
				File f = new File(mocksDir, getItemFileName(mockOperation));
				savedFileNames.add(f.getName());

				if (isFileChanged(f, mockOperationConfig.newCursor().xmlText(
						saveOptions))) {
					if (f.exists() & !f.canWrite()) {
						// do nothing operationFile already exists and is write
						// protected
						log.info("Can not write file [ write protected ] "
								+ f.getPath());
						failedFiles.put("VirtOperation ["
								+ mockOperationConfig.getName() + "]", f
								.getAbsolutePath());
						continue;
					}

					if (!confirmOverwrite(project, f, mockOperation.getId())) {
						continue;
					}

					if (project.getSettings().getBoolean(
							UISettings.LINEBREAK)) {
						File temp = File.createTempFile(
								getItemFileName(mockOperation) + "-tmp",
								".xml", f.getParentFile());
						mockOperationConfig.newCursor().save(temp, saveOptions);
						copyFileContent(f, temp);
					} else {
						mockOperationConfig.newCursor().save(f, saveOptions);
					}

					log.info("Saving VirtOperation : "
							+ mockOperation.getName() + " to file:"
							+ f.getAbsolutePath());
					project.setCompositeTimestamps(mockOperation.getId(),
							f.lastModified());
				} else {
					log.info("VirtOperation [ "
							+ mockOperationConfig.getName()
							+ " ] not changed so not saved.");
					// operationFile not changed operationFile not saved
				}
			}
			writeElementOrder(mocksDir, savedFileNames);

			BaseMockServiceConfig mockServiceConfig = null;
			for (BaseMockServiceConfig msc : mockServiceConfigList) {
				if (msc.getId().equals(mockService.getId())) {
					mockServiceConfig = msc;
				}
			}
			// SOAP mock services drop their mock operations and REST mock services drop their
			// actions; any other config type keeps its children.
			if (mockServiceConfig instanceof MockServiceConfig) {
				((MockServiceConfig) mockServiceConfig).setMockOperationArray(null);
			} else if (mockServiceConfig instanceof RESTMockServiceConfig) {
				((RESTMockServiceConfig) mockServiceConfig).setRestMockActionArray(null);
			}
			
			// The folder name is stored in the copied service settings so loading and later saves
			// reuse it.
			addSettingEntry(mockService.getId(), virtFileName,
					mockServiceConfig.getSettings());

			File mFile = new File(mocksDir + File.separator + "settings.xml");
			if (mFile.exists()) {
				if (isFileChanged(mFile,
						mockServiceConfig.newCursor().xmlText(saveOptions))) {
					if (!mFile.canWrite()) {
						// do nothing operationFile already exists and is write
						// protected
						log.info("Can not write file [ write protected ] "
								+ mFile.getPath());
						failedFiles.put("Virt settings ["
								+ mockServiceConfig.getName() + "]", mFile
								.getAbsolutePath());
						// Moves on to the next mock service; the element.order for this folder has
						// already been written above.
						continue;
					}
					if (project.getSettings().getBoolean(
							UISettings.LINEBREAK)) {
						File temp = File.createTempFile(virtFileName + "-tmp",
								".xml", mFile.getParentFile());
						mockServiceConfig.newCursor().save(temp, saveOptions);
						copyFileContent(mFile, temp);
					} else {
						mockServiceConfig.newCursor().save(mFile, saveOptions);
					}
					log.info("Saving Virt settings : " + mockService.getName());
				} else {
					log.info("Virt settings [ " + mockServiceConfig.getName()
							+ " ] not changed so not saved.");
					// operationFile not changed operationFile not saved
				}
			} else {
				if (project.getSettings().getBoolean(
						UISettings.LINEBREAK)) {
					File temp = File.createTempFile(virtFileName + "-tmp",
							".xml", mFile.getParentFile());
					mockServiceConfig.newCursor().save(temp, saveOptions);
					copyFileContent(mFile, temp);
				} else {
					mockServiceConfig.newCursor().save(mFile, saveOptions);
				}
			}
		}
	}

	// asks the user before overwriting a file modified after it was loaded
	private static boolean confirmOverwrite(WsdlProjectPro project, File file,
			String modelItemID) {
		if (file.exists()) {
			boolean isOverwriteModified = (project
					.getCompositeTimestamps(modelItemID) == null) ? project
					.getCompositeTimestamps("all-loaded") < file.lastModified()
					: project.getCompositeTimestamps(modelItemID) < file
							.lastModified();

			if (isOverwriteModified) {
				if (!UISupport
						.confirm("File for [" + modelItemID
								+ "] has been modified externally, overwrite?",
								"Save")) {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * The destination comes first and the temporary source second. Copying goes line by line with
	 * the default charset, so line endings become the platform separator, and a last line without
	 * a terminator gets one. The source is then deleted, or marked for deletion at exit if that
	 * fails.
	 */
	private static void copyFileContent(File destFile, File sourceFile)
			throws IOException {
		FileReader fr = new FileReader(sourceFile);
		BufferedReader br = new BufferedReader(fr);

		FileWriter fw = new FileWriter(destFile);
		BufferedWriter bw = new BufferedWriter(fw);

		String line;

		while ((line = br.readLine()) != null) {
			bw.write(line);
			bw.newLine();
			bw.flush();
		}
		bw.close();
		br.close();
		if (!sourceFile.delete()) {
			SoapUI.getErrorLog().warn(
					"Failed to delete temporary file: "
							+ sourceFile.getAbsolutePath());
			sourceFile.deleteOnExit();
		}
	}

	/**
	 * Reports are written only when the report manager agrees to create its folder structure under
	 * the project folder.
	 */
	private void saveReports() throws IOException {
		if (SoapUIJasperReportManager.getInstance()
				.createReportFileSystemForCompositeProject(projectDir)) {
			SoapUIJasperReportManager.getInstance().saveCompositeReports(
					project, projectDir);
		}
	}

	private static boolean isFileChanged(File file, String newVersion) {
		XmlOptions prettyOptions = new XmlOptions();
		prettyOptions.setSavePrettyPrint();
		// A missing file always counts as changed, so a new item is always written.
		if (file.exists()) {
			try {
				XmlObject document = XmlUtils.createXmlObject(file,
						prettyOptions);
				// The file is parsed and its XML text is compared with the new text, so layout
				// such as line breaks does not cause a rewrite. A parse error reports the file as
				// changed, so the item is still saved, after the usual overwrite checks.
				return !document.xmlText().equals(newVersion);
			} catch (XmlException e) {
				log.error(e.getMessage(), e);
			}

		} else {
			return true;
		}
		return true;
	}

	/**
	 * Returns the rebuilt project XML as UTF-8 bytes. It returns null when the path is not a
	 * folder or when assembling the XML failed.
	 */
	public static InputStream load(File projectDir) {

		if (projectDir.isDirectory()) {
			XmlObject compositeXMLBeans = loadComposite(projectDir);

			if (compositeXMLBeans != null) {
				try {
					return new ByteArrayInputStream(compositeXMLBeans.xmlText()
							.getBytes("UTF-8"));
				} catch (UnsupportedEncodingException e) {
					log.error(e.getMessage());
					return new ByteArrayInputStream(compositeXMLBeans.xmlText()
							.getBytes());
				}
			}
		} else {
			log.error("To load composite project choose directory!");
		}

		return null;
	}

	/**
	 * May store a newly built file name in the item's settings as a side effect.
	 */
	private static String getItemFileName(ModelItem item) {
		return buildItemFileName(item, null);
	}

	/**
	 * An item directly under the project lives in the project path. Otherwise ancestor file names
	 * are collected from the item upward and then reversed; for example, a mock operation in
	 * service folder "Mock-1" gives <project path>/Mock-1.
	 */
	private static File getItemDirectory(ModelItem item) {
		Project project = ModelSupport.getModelItemProject(item);

		if (item.getParent() == project) {
			return new File(project.getPath());
		}

		List<String> parents = new ArrayList<String>();
		ModelItem parent = item.getParent();
		while (parent != null && parent != project) {
			parents.add(getItemFileName(parent));
			parent = parent.getParent();
		}

		Collections.reverse(parents);
		return new File(project.getPath(), StringUtils.join(parents
				.toArray(new String[parents.size()]), File.separator));
	}

	/**
	 * Rejects non-XML files, so element.order itself never shows up as content.
	 */
	private static class ProjectFilter implements FileFilter {
		@Override
		public boolean accept(File pathname) {
			// The "reports" directory is skipped during loading, since reports are saved
			// separately by the report manager.
			if (pathname.isDirectory()
					&& pathname.getName().equals("reports")) {
				return false;
			}

			// Any directory except "reports" is accepted and loaded recursively as a child
			// element.
			if (pathname.isDirectory() || pathname.getName().endsWith(".xml")) {
				return true;
			}
			return false;
		}

	}

	/**
	 * Each folder's settings.xml is the wrapper, and the XML of every other accepted file and
	 * subfolder is concatenated inside it, in element.order order. A folder without settings.xml
	 * yields null, which its parent then skips. Files that fail to parse are logged and left out.
	 */
	static XmlObject loadComposite(File projectDir) {
		XmlObject projectSettings = null;
		ArrayList<XmlObject> xmlObjectList = new ArrayList<XmlObject>();

		File[] files = sortFilesByOrder(projectDir
				.listFiles(new ProjectFilter()), new File(projectDir,
				"element.order"));

		for (File file : files) {
			if (file.isDirectory()) {
				xmlObjectList.add(loadComposite(file));
			} else {
				if (file.getName().equals("settings.xml")) {
					// loads settings.xml of this directory
					try {
						projectSettings = XmlUtils.createXmlObject(file);

					} catch (XmlException xmle) {
						log.error(xmle.getMessage());
					}
				} else {
					// loads child element files
					try {
						XmlObject xmlObject = XmlUtils.createXmlObject(file);
						xmlObjectList.add(xmlObject);
					} catch (XmlException xmle) {
						log.error(xmle.getMessage());
					}
				}
			}
		}
		if (projectSettings != null) {
			// Has an effect only when the parsed settings is a project document. There the REST
			// mock services are cleared, so they come only from their own folders.
			removeMockServices(projectSettings);
			// Adds a file-name setting from the folder name if none exists, so the next save keeps
			// the same folder name.
			ensureSettingsEntry(projectDir, projectSettings);
			String psXmlText = projectSettings.xmlText();
			String xmlBeansText = "";
			for (XmlObject object : xmlObjectList) {
				if (object == null) {
					continue;
				}
				xmlBeansText += object.xmlText();
			}

			String projectXmlText;
			// The children go just before the last closing tag. For example, "<s><settings/></s>"
			// plus "<c/>" gives "<s><settings/><c/></s>". If there is no closing tag, the children
			// text is appended after the settings text.
			int closeElementIndex = psXmlText.lastIndexOf("</");
			if (closeElementIndex == -1) {
				projectXmlText = psXmlText + xmlBeansText;
			} else {
				projectXmlText = psXmlText.substring(0, closeElementIndex)
						+ xmlBeansText
						+ psXmlText.substring(closeElementIndex);
			}
			try {
				return XmlUtils.createXmlObject(projectXmlText);
			} catch (XmlException xmle) {
				log.error(xmle.getMessage());
			}

		}
		return null;
	}

	/**
	 * Check for and adds file name setting if no such setting exists.
	 */
	private static void ensureSettingsEntry(File projectDir,
			XmlObject projectSettings) {
		Node projectNode = projectSettings.getDomNode();
		Node soapuiProjectNode = projectNode.getFirstChild();
		String soapuiProjectID = getOrCreateElementId((Element) soapuiProjectNode);

		NodeList childNodes = soapuiProjectNode.getChildNodes();

		for (int i = 0; i < childNodes.getLength(); i++) {
			Node node = childNodes.item(i);
			String localName = node.getLocalName();
			if (localName != null && localName.equals("settings")) {
				if (hasSettingEntry(soapuiProjectID, node)) {
					return;
				}

				insertSettingElement(projectDir, projectSettings,
						soapuiProjectNode, soapuiProjectID);
			}
		}

	}

	/**
	 * A root with no id gets a newly generated one written into the DOM, so the setting inserted
	 * later refers to an id that exists.
	 */
	private static String getOrCreateElementId(Element element) {
		Node idNode = element.getAttributes().getNamedItem("id");
		if (idNode == null) {
			String id = ModelSupport.generateModelItemID();
			element.setAttribute("id", id);
			return id;
		} else {
			return idNode.getNodeValue();
		}
	}

	/** Adds a file name <setting> element to the <settings> element */
	private static void insertSettingElement(File projectDir,
			XmlObject projectSettings, Node soapuiProjectNode,
			String soapuiProjectID) {
		XmlCursor cursor = null;
		try {
			cursor = projectSettings.newCursor();
			QName qName = new QName(soapuiProjectNode.getNamespaceURI(),
					soapuiProjectNode.getLocalName());
			cursor.toChild(qName);
			qName = new QName(soapuiProjectNode.getNamespaceURI(), "settings");
			cursor.toChild(qName);
			cursor.toEndToken();
			qName = new QName(soapuiProjectNode.getNamespaceURI(), "setting");
			cursor.beginElement(qName);
			String name = getFileBaseName(projectDir);
			qName = new QName("", "id");
			cursor.insertAttributeWithValue(qName,
					getFileNameSettingId(soapuiProjectID));
			cursor.insertChars(name);
		} finally {
			if (cursor != null) {
				cursor.dispose();
			}
		}
	}

	/**
	 * A folder keeps its name. For anything else the last four characters are dropped as an
	 * extension, so "proj.xml" gives "proj".
	 */
	private static String getFileBaseName(File projectDir) {
		String name = projectDir.getName();
		name = projectDir.isDirectory() ? name : name.substring(0, name
				.length() - 4);
		return name;
	}

	/** Checks if <setting> element for file name already exists */
	private static boolean hasSettingEntry(String soapuiProjectID, Node settings) {
		NodeList children = settings.getChildNodes();
		for (int i = 0; i < children.getLength(); i++) {
			Node child = children.item(i);
			if (child.getLocalName() != null
					&& child.getLocalName().equals("setting")) {
				if (child.getAttributes().getNamedItem("id").getNodeValue()
						.equals(getFileNameSettingId(soapuiProjectID))) {
					return true;
				}
			}
		}
		return false;

	}

	private static String getFileNameSettingId(String itemId) {
		return itemId + FILE_NAME;
	}

	private static void removeMockServices(XmlObject projectSettings) {
		if (projectSettings instanceof SoapuiProjectDocumentConfig) {
			ProjectConfig projectConfig = ((SoapuiProjectDocumentConfig) projectSettings)
					.getSoapuiProject();
			projectConfig.setRestMockServiceArray(null);

		}
	}

	/**
	 * Null returns false, and any exception is logged and reported as false.
	 */
	public static boolean isComposite(String projectFileName) {
		try {
			if (projectFileName == null) {
				return false;
			}

			// The name is URL decoded first, so a path with "%20" refers to the real directory
			// with a space; a plus sign stays a plus.
			File projectDir = new File(URLDecoder.decode(projectFileName
					.replace("+", "%2B"), "UTF8"));

			return isComposite(projectDir);
		} catch (Exception e) {
			log.error(e.getMessage());
		}
		return false;
	}

	/**
	 * A folder counts as composite only when it directly contains a settings.xml; a plain file
	 * never does.
	 */
	public static boolean isComposite(File projectDir) {
		if (projectDir.isDirectory()) {
			for (File file : projectDir.listFiles(new ProjectFilter())) {
				if (file.getName().equals("settings.xml")) {
					return true;
				}
			}
			// TODO some validation that it is really soapui project directory ?
		} else {
			return false;
		}
		return false;
	}

	/**
	 * Reads the file at the path getModelItemFile gives. A missing file shows an error and returns
	 * null, and a parse failure is logged and returns null.
	 */
	public static TestCaseConfig loadTestCase(WsdlTestCase testCase) {
		File testCaseFile = getModelItemFile(testCase);
		if (!testCaseFile.exists()) {
			UISupport.showErrorMessage("Error loading TestCase ");
			return null;
		} else {
			try {
				TestCaseDocumentConfig testCaseDocumentConfig = TestCaseDocumentConfig.Factory
						.parse(testCaseFile);
				return testCaseDocumentConfig
						.getTestCase();

			} catch (Exception x) {
				log.error(x.getMessage());
			}
		}
		return null;
	}

	/**
	 * Works on a copy of the project document. It finds the first root child named parentTag, or a
	 * later sibling of any name, whose "name" attribute equals entryName. It removes all its
	 * entryTag children and writes that element alone to settings.xml under parentPath. If writing
	 * fails the search goes on, and if nothing matches, nothing is written.
	 */
	public static void saveParentSettings(WsdlProjectPro project,
			String parentPath, String entryName, String parentTag,
			String entryTag) {
		SoapuiProjectDocumentConfig document = (SoapuiProjectDocumentConfig) project
				.getProjectDocument().copy();

		File parentSettingsFile = new File(parentPath + File.separator
				+ "settings.xml");
		XmlCursor documentCursor = document.newCursor();
		documentCursor.toFirstChild();
		String namespaceURI = documentCursor.getName().getNamespaceURI();
		if (documentCursor.toChild(namespaceURI, parentTag)) {
			if (entryName.equals(documentCursor.getAttributeText(new QName(
					"name")))) {
				XmlCursor entryCursor = documentCursor.getObject()
						.newCursor();
				if (entryCursor.toChild(namespaceURI, entryTag)) {
					// After a removal, each pass returns to the parent and removes the next
					// matching child, until none is left.
					entryCursor.removeXml();
					while (entryCursor.toParent() && entryCursor.toChild(namespaceURI, entryTag)) {
						entryCursor.removeXml();
					}
				}
				try {
					writeCursorToFile(parentSettingsFile, documentCursor);
					return;
				} catch (IOException e) {
					log.error(e.getMessage());
				}
			}

			while (documentCursor.toNextSibling()) {
				if (entryName.equals(documentCursor.getAttributeText(new QName(
						"name")))) {
					XmlCursor entryCursor = documentCursor
							.getObject().newCursor();
					if (entryCursor
							.toChild(namespaceURI, entryTag)) {
						entryCursor.removeXml();
						while (entryCursor.toParent() && entryCursor
								.toChild(namespaceURI, entryTag)) {
							entryCursor.removeXml();
						}
					}
					try {
						writeCursorToFile(parentSettingsFile, documentCursor);
						return;
					} catch (IOException e) {
						log.error(e.getMessage());
					}
				}
			}
		}
	}

	/**
	 * Serializes into memory first, so the file is created or truncated only after serialization
	 * succeeds. The returned stream is already closed.
	 */
	private static FileOutputStream writeCursorToFile(File file,
			XmlCursor cursor) throws IOException {

		XmlOptions saveOptions = new XmlOptions();
		if (SoapUI.getSettings().getBoolean(
				WsdlSettings.PRETTY_PRINT_PROJECT_FILES)) {
			saveOptions.setSavePrettyPrint();
		}

		ByteArrayOutputStream baos = new ByteArrayOutputStream(8192);
		cursor.save(baos, saveOptions);
		FileOutputStream fileOutputStream = new FileOutputStream(file);
		baos.writeTo(fileOutputStream);
		fileOutputStream.close();

		return fileOutputStream;
	}

	/**
	 * The path is the project folder, then the interface's file name, then the operation's file
	 * name. A missing file shows an error, and a parse failure is logged; both return null.
	 */
	public static OperationConfig loadOperation(String projectDir,
			WsdlInterface interf, WsdlOperation operation) {
		OperationConfig operationConfig = null;
		StringBuilder fileName = new StringBuilder(projectDir);
		fileName.append(File.separator);
		fileName.append(getItemFileName(interf));
		fileName.append(File.separator);
		fileName.append(getItemFileName(operation));
		File operationFile = new File(fileName.toString());
		if (!operationFile.exists()) {
			UISupport.showErrorMessage("Error loading TestCase ");
		} else {
			try {
				OperationDocumentConfig operationDocumentConfig = OperationDocumentConfig.Factory
						.parse(operationFile);
				operationConfig = operationDocumentConfig
						.getOperation();
			} catch (XmlException x) {
				log.error(x.getMessage());
			} catch (IOException x) {
				log.error(x.getMessage());
			}
		}
		return operationConfig;
	}

	/**
	 * First tries a path built from the service id and the operation name. Only if that file is
	 * missing does it fall back to the stored-name path from getModelItemFile. Null is returned
	 * when neither exists or parsing fails.
	 */
	public static MockOperationConfig loadMockOperation(String projectDir,
			WsdlMockService service, WsdlMockOperation operation) {
		MockOperationConfig operationConfig = null;
		StringBuilder fileName = new StringBuilder(projectDir);
		fileName.append(File.separator);
		fileName.append(StringUtils.createFileName(service.getId(), '-'));
		fileName.append(File.separator);
		fileName.append(StringUtils.createFileName(operation.getName(), '-'));
		fileName.append(".xml");

		File operationFile = new File(fileName.toString());

		if (!operationFile.exists()) {
			// fall back to the file name generated from the item settings
			operationFile = getModelItemFile(operation);
			if (!operationFile.exists()) {
				UISupport.showErrorMessage("Error loading TestCase ");
				return operationConfig;
			}
		}

		try {
			MockOperationDocumentConfig operationDocumentConfig = MockOperationDocumentConfig.Factory
					.parse(operationFile);
			operationConfig = operationDocumentConfig
					.getMockOperation();
		} catch (XmlException x) {
			log.error(x.getMessage());
		} catch (IOException x) {
			log.error(x.getMessage());
		}

		return operationConfig;
	}

	/**
	 * Writes unconditionally, with no change check, overwrite prompt or timestamp update.
	 * beforeSave runs first so the config reflects the model, and the suite folder must already
	 * exist.
	 */
	public static void saveTestCase(WsdlTestCase testCase) throws IOException {
		WsdlTestSuite testSuite = testCase.getTestSuite();
		WsdlProjectPro wsdlProject = (WsdlProjectPro) testSuite.getProject();
		testCase.beforeSave();

		XmlOptions saveOptions = new XmlOptions();
		if (SoapUI.getSettings().getBoolean(
				WsdlSettings.PRETTY_PRINT_PROJECT_FILES)) {
			saveOptions.setSavePrettyPrint();
		}

		String projectPath = wsdlProject.getPath();
		File testSuiteDir = new File(projectPath + File.separator
				+ getItemFileName(testSuite));
		TestCaseConfig testCaseConfig = testCase.getConfig();
		File tcFile = new File(testSuiteDir, getItemFileName(testCase));
		testCaseConfig.newCursor().save(tcFile, saveOptions);
		log.info("Saving TestCase " + testCase.getName() + " to "
				+ tcFile.getAbsolutePath());
	}

	/**
	 * The interface is a folder item, so getModelItemFile returns its folder with no extension.
	 * Only operations that are AbstractWsdlModelItem instances are written; any others are left
	 * unsaved without notice.
	 */
	public static void saveOperation(Operation operation) throws IOException {
		Interface interf = operation.getInterface();

		XmlOptions saveOptions = new XmlOptions();
		if (SoapUI.getSettings().getBoolean(
				WsdlSettings.PRETTY_PRINT_PROJECT_FILES)) {
			saveOptions.setSavePrettyPrint();
		}

		File interfaceDir = getModelItemFile(interf, null);
		File operationFile = new File(interfaceDir.getAbsoluteFile() + File.separator
				+ getItemFileName(operation));

		if (operation instanceof AbstractWsdlModelItem<?>) {
			AbstractWsdlModelItem<?> operationItem = (AbstractWsdlModelItem<?>) operation;
			operationItem.beforeSave();
			// The operation is saved to the file name built under the interface path.
			operationItem.getConfig().newCursor().save(operationFile, saveOptions);
		}
	}

	/**
	 * Like saveTestCase: writes unconditionally into the mock service folder under the project
	 * path, after beforeSave.
	 */
	public static void saveMockOperation(WsdlMockOperation operation)
			throws IOException {
		WsdlMockService mockService = operation.getMockService();
		WsdlProjectPro wsdlProject = (WsdlProjectPro) mockService.getProject();
		operation.beforeSave();

		XmlOptions saveOptions = new XmlOptions();
		if (SoapUI.getSettings().getBoolean(
				WsdlSettings.PRETTY_PRINT_PROJECT_FILES)) {
			saveOptions.setSavePrettyPrint();
		}

		String projectPath = wsdlProject.getPath();
		File mockServiceDir = new File(projectPath + File.separator
				+ getItemFileName(mockService));
		operation.getConfig().newCursor().save(
				new File(mockServiceDir + File.separator
						+ getItemFileName(operation)), saveOptions);
	}

	/**
	 * Sorts unordered array of files based on file's name from orderFile
	 * contains names in order. Any file not found in orderFile file is added.
	 */
	private static File[] sortFilesByOrder(File files[], File orderFile) {
		// file that will hold all sorted Files
		List<File> orderedFiles = new ArrayList<File>();

		if (!orderFile.exists()) {
			return files;
		}

		// extracting order from file
		List<String> orderedNames = new ArrayList<String>();
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new FileReader(orderFile));
			String line;

			while ((line = reader.readLine()) != null) {
				orderedNames.add(line);
			}
		} catch (FileNotFoundException ex) {
			ex.printStackTrace();
		} catch (IOException ex) {
			ex.printStackTrace();
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e3) {
				}
			}
		}

		// put all files in to map by name
		TreeMap<String, File> filesByName = new TreeMap<String, File>();
		for (File file : files) {
			filesByName.put(file.getName(), file);
		}

		for (String name : orderedNames) {

			File file = filesByName.get(name);
			if (file != null) {
				orderedFiles.add(file);
			}
			// removes already sorted File so all left files could be put at the
			// end
			filesByName.remove(name);
		}

		// all unsorted entry at last position
		if (!filesByName.isEmpty()) {
			orderedFiles.addAll(filesByName.values());
		}

		File[] fs = new File[orderedFiles.size()];
		orderedFiles.toArray(fs);
		return fs;
	}

	/** Writes order file to dir from array of names */
	private void writeElementOrder(File dir, List<String> fileNames) {
		BufferedWriter writer = null;
		File f = new File(dir, "element.order");
		if (f.exists()) {
			if (f.canWrite()) {
				try {
					writer = new BufferedWriter(new FileWriter(f));
					for (String fileName : fileNames) {
						writer.write(fileName);
						writer.newLine();
					}
				} catch (IOException e) {
					log.error(e.getMessage(), e);
				} finally {
					if (writer != null) {
						try {
							writer.close();
						} catch (IOException e1) {
						}
					}
				}
			} else {
				log.error(f.getAbsolutePath() + " is write protected. Not saved!");
			}
		} else {
			try {
				writer = new BufferedWriter(new FileWriter(f));
				for (String fileName : fileNames) {
					writer.write(fileName);
					writer.newLine();
				}
			} catch (IOException e) {
				log.error(e.getMessage(), e);
			} finally {
				if (writer != null) {
					try {
						writer.close();
					} catch (IOException e1) {
					}
				}
			}

		}
	}

}
