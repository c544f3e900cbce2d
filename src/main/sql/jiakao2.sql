-- The question bank that DatabaseInstaller copies on first start; the build turns it into
-- target/assets/jiakao2.db with sqlite3. subject_id is the question type (1 or 4); answer holds the
-- code of BloodTypes.typeCodes (1 to 4 for A to D, 7 for AB, 13 for ABC); q_type 3 is multiple
-- choice; image_type 2 or 3 has a row in question_image; correct is 1 right, -1 wrong, 0 unanswered.
CREATE TABLE chapter (chapter_id INTEGER PRIMARY KEY, chapter_name TEXT, subject_id INTEGER,
    area_code INTEGER, question_count INTEGER);
CREATE TABLE special (special_id INTEGER PRIMARY KEY, special_name TEXT);
CREATE TABLE question (id INTEGER PRIMARY KEY, question_id INTEGER, subject_id INTEGER, q_type INTEGER,
    chapter_id INTEGER, special_id INTEGER, question TEXT, answer1 TEXT, answer2 TEXT, answer3 TEXT,
    answer4 TEXT, answer INTEGER, image_type INTEGER DEFAULT 0, comment TEXT,
    favor INTEGER DEFAULT 0, correct INTEGER DEFAULT 0);
CREATE TABLE question_image (id INTEGER PRIMARY KEY, question_id INTEGER, image BLOB);

INSERT INTO chapter VALUES
    (1, '道路交通安全法律、法规和规章', 1, 0, 3),
    (2, '道路交通信号', 1, 0, 2),
    (5, '地方试题', 1, 0, 0),
    (3, '安全行车常识', 4, 0, 3),
    (4, '文明行车常识', 4, 0, 2);

INSERT INTO special VALUES (1, '交通标志'), (2, '判断题'), (15, '安全常识'), (16, '多选题'), (95, '易错题');

INSERT INTO question (id, question_id, subject_id, q_type, chapter_id, special_id, question, answer1, answer2,
    answer3, answer4, answer, image_type, comment) VALUES
    (1, 1001, 1, 1, 1, 2, '驾驶机动车上路行驶，应当随身携带驾驶证。', '正确', '错误', NULL, NULL, 1, 0,
        '驾驶人驾驶机动车时应当随身携带机动车驾驶证。'),
    (2, 1002, 1, 2, 1, 95, '初次申领的机动车驾驶证，实习期是多长时间？', '6个月', '12个月', '16个月', '18个月', 2, 0,
        '初次申领驾驶证后的12个月为实习期。'),
    (3, 1003, 1, 2, 2, 1, '这个标志是何含义？', '停车让行', '减速让行', '禁止通行', '注意行人', 1, 2,
        '红色八角形标志为停车让行。'),
    (4, 1004, 1, 1, 2, 2, '路口黄灯持续闪烁时，车辆可以不减速通过。', '正确', '错误', NULL, NULL, 2, 0,
        '黄灯闪烁时应注意瞭望，确认安全后通过。'),
    (5, 1005, 1, 2, 1, 95, '饮酒后驾驶机动车，暂扣机动车驾驶证几个月？', '1个月', '3个月', '6个月', '12个月', 3, 0,
        '饮酒后驾驶机动车的，处暂扣六个月机动车驾驶证。'),
    (6, 4001, 4, 3, 3, 16, '雨天驾驶机动车，下列做法正确的是？', '降低车速', '加大跟车距离', '开启近光灯', '紧急制动', 13, 0,
        '雨天路滑，应减速、加大车距并开灯，避免紧急制动。'),
    (7, 4002, 4, 2, 3, 15, '高速公路上车辆发生故障，警告标志应设在车后多少米以外？', '50米', '100米', '150米', '200米', 3, 0,
        '高速公路上应设置在故障车来车方向150米以外。'),
    (8, 4003, 4, 1, 4, 95, '驾驶人在驾车时可以接打手机。', '正确', '错误', NULL, NULL, 2, 0,
        '驾车时接打手机会分散注意力。'),
    (9, 4004, 4, 3, 4, 16, '遇到校车停车上下学生时，后方车辆应当怎样？', '停车等待', '不得超越', '鸣喇叭催促', '从左侧快速通过', 7, 0,
        '校车停靠上下学生时，后方车辆应停车等待，不得超越。'),
    (10, 4005, 4, 2, 3, 15, '这个标志提示什么？', '注意儿童', '人行横道', '学校区域', '注意行人', 4, 3,
        '蓝色方形标志为指示标志。');

INSERT INTO question_image (question_id, image) VALUES
    (1003, X'89504E470D0A1A0A0000000D4948445200000020000000200806000000737A7AF4000000684944415478DAEDD7C10D00100C85E12EE560FF59CCC10042506D9F7812E7FF3BD18ABC764A4E757643A2A698D3B81AA10DAB20B7E35B08ABF8322214601D9F22BCE243C4DF00EF788720800002C2017C092100E1DF31272298A114622C87584C60563388E5D4F2344F1F7DB3447F54930000000049454E44AE426082'),
    (4005, X'89504E470D0A1A0A0000000D4948445200000020000000200806000000737A7AF40000002F4944415478DAEDCE210100000803301A5191C26480183713F3AB9EBDA412101010101010101010101010101048071E027A6C97AD1CFAD00000000049454E44AE426082');
